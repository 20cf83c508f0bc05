/*
 * Switches the voltage label between percentage and plain voltage text and stores the choice
 * through PrefsStore; turning it on also shows a VmDialogFragment tagged vm_dialog.
 */
package com.calmevel.android.swellpro.fragment;

import android.widget.CompoundButton;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.dialog.VmDialogFragment;
import com.calmevel.android.swellpro.util.PrefsStore;

class FirmwareVmCheckListener implements CompoundButton.OnCheckedChangeListener {

    final FirmwareFragment owner;

    FirmwareVmCheckListener(FirmwareFragment owner) {
        this.owner = owner;
    }

    public void onCheckedChanged(CompoundButton bn, boolean isOpen) {
        // The early return keeps the off-branch text and the false preference from overwriting the
        // on state.
        if (isOpen) {
            VmDialogFragment vmDialog = new VmDialogFragment();
            vmDialog.show(this.owner.getActivity().getSupportFragmentManager(),
                    "vm_dialog");
            this.owner.voltageText.setText(this.owner.getString(R.string.vol_percent));
            PrefsStore.setVmDialogShown(this.owner.appContext, true);
            return;
        }
        this.owner.voltageText.setText(this.owner.getString(R.string.vol_dis));
        PrefsStore.setVmDialogShown(this.owner.appContext, false);
    }
}
