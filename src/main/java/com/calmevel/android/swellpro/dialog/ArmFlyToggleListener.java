/*
 * Handles the arm switch on a FirmwareFragment and does nothing unless AppConfig.armControlEnabled
 * is set. Checking the switch while the fragment's armClosed flag is true opens an
 * ArmFlyDialogFragment. Unchecking it writes zero to regEnableParam through the drone's parameters
 * and then restarts the fragment's timer with the fragment marked as waiting.
 */
package com.calmevel.android.swellpro.dialog;

import android.util.Log;
import android.widget.CompoundButton;

import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.fragment.ArmFlyDialogFragment;
import com.calmevel.android.tta_pro.R;

class ArmFlyToggleListener implements CompoundButton.OnCheckedChangeListener {
    final FirmwareFragment fragment;

    ArmFlyToggleListener(FirmwareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Logs the flag, armClosed and the new checked state, joined by fixed separators, under
        // the tag "mmm".
        Log.d("mmm", new StringBuilder(AppConfig.armControlEnabled + "mmm" + this.fragment.armClosed + "xxx" + isChecked).toString());
        if (AppConfig.armControlEnabled) {
            // A check that arrives while armClosed is false shows no dialog and only sets
            // armClosed back to true, so the next check opens the dialog.
            if (isChecked && this.fragment.armClosed) {
                this.fragment.armStateView.setText(this.fragment.getString(R.string.user_arm_open));
                this.fragment.armFlyDialog = new ArmFlyDialogFragment();
                this.fragment.armFlyDialog.show(this.fragment.getActivity().getFragmentManager(), "armFlyDialogFragment");
            } else if (isChecked) {
                this.fragment.armClosed = true;
            } else {
                // The fragment is set as the parameters listener before the write so that
                // responses to it reach the fragment. pendingStep 1001 and awaitingRegEnable
                // record what is awaited before restartTimer runs.
                this.fragment.drone.parameters.listener = this.fragment;
                this.fragment.armStateView.setText(this.fragment.getString(R.string.user_arm_close));
                this.fragment.regEnableParam.value = 0.0;
                this.fragment.drone.parameters.writeParameter(this.fragment.regEnableParam);
                this.fragment.pendingStep = 1001;
                this.fragment.awaitingRegEnable = true;
                this.fragment.armClosed = true;
                this.fragment.restartTimer();
            }
        }
    }
}
