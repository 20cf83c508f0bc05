/*
 * Switches the liquid label between dose-remaining and flow-display text and stores the choice
 * through PrefsStore; turning it on also shows a VDialogFragment tagged v_dialog.
 */
package com.calmevel.android.swellpro.fragment;

import android.widget.CompoundButton;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.dialog.VDialogFragment;
import com.calmevel.android.swellpro.util.PrefsStore;

class FirmwareVDialogCheckListener implements CompoundButton.OnCheckedChangeListener {

    final FirmwareFragment owner;

    FirmwareVDialogCheckListener(FirmwareFragment owner) {
        this.owner = owner;
    }

    public void onCheckedChanged(CompoundButton bn, boolean isOpen) {
        // The early return keeps the off-branch text and the false preference from overwriting the
        // on state.
        if (isOpen) {
            VDialogFragment vmDialog = new VDialogFragment();
            vmDialog.show(this.owner.getActivity().getSupportFragmentManager(),
                    "v_dialog");
            this.owner.liquidText.setText(this.owner.getString(R.string.dose_remain));
            PrefsStore.setVersionDialogShown(this.owner.appContext, true);
            return;
        }
        this.owner.liquidText.setText(this.owner.getString(R.string.flow_display));
        PrefsStore.setVersionDialogShown(this.owner.appContext, false);
    }
}
