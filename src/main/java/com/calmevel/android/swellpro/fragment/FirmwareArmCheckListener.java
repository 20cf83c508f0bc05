/*
 * Reacts to FirmwareFragment's arm switch: switching on shows an arming confirmation dialog, and
 * switching off forces the lock parameter to zero and starts a tracked write request.
 */
package com.calmevel.android.swellpro.fragment;

import android.widget.CompoundButton;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.dialog.ArmFlyDialogFragment;

class FirmwareArmCheckListener implements CompoundButton.OnCheckedChangeListener {

    final FirmwareFragment owner;

    FirmwareArmCheckListener(FirmwareFragment owner) {
        this.owner = owner;
    }

    public void onCheckedChanged(CompoundButton bn, boolean isOpen) {
        // Nothing happens while this global flag is clear, so switch changes made then are
        // ignored.
        if (AppFlags.armSwitchEnabled) {
            // armPending gates the dialog; when it is false, turning the switch on only sets it
            // back to true through the last branch.
            if (isOpen && this.owner.armPending) {//界面开锁
                this.owner.armStateText.setText(this.owner.getString(R.string.user_arm_open));//解锁那个字
                this.owner.armFlyDialog = new ArmFlyDialogFragment();
                this.owner.armFlyDialog.show(this.owner.getActivity().getSupportFragmentManager(),
                        "armFlyDialogFragment");
            } else if (!isOpen) {//界面上锁
                // The fragment becomes parameter listener before the write so it gets the reply;
                // the request stage and pending flags are then set before the request timer
                // restarts.
                this.owner.drone.parameters.listener = this.owner;
                this.owner.armStateText.setText(this.owner.getString(R.string.user_arm_close));
                this.owner.regEnableParam.value = 0;//强制上锁
                this.owner.drone.parameters.writeParameter(this.owner.regEnableParam);
                this.owner.requestStage = 1001;
                this.owner.regPending = true;
                this.owner.armPending = true;
                this.owner.restartRequestTimer();
            } else {//被动开锁
                this.owner.armPending = true;
            }
        }
    }
}
