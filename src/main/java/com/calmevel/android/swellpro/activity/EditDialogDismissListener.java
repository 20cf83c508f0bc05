/*
 * Refreshes the home list when the edit dialog closes, reaching the activity's pointAdapter
 * through the menu listener that opened the dialog, so a changed name is redrawn.
 */
package com.calmevel.android.swellpro.activity;

import android.content.DialogInterface;

class EditDialogDismissListener implements DialogInterface.OnDismissListener {
    final HomeMenuItemClickListener owner;

    EditDialogDismissListener(HomeMenuItemClickListener HomeMenuItemClickListener) {
        this.owner = HomeMenuItemClickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.activity.pointAdapter.notifyDataSetChanged();
    }
}
