/*
 * Redraws the flight-check block list through the activity's adapter whenever the rename dialog
 * opened from the swipe menu is dismissed.
 */
package com.calmevel.android.swellpro.activity;

import android.content.DialogInterface;

class DialogDismissRefresher implements DialogInterface.OnDismissListener {
    final SwipeMenuItemClickListener dialog;

    DialogDismissRefresher(SwipeMenuItemClickListener dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onDismiss(DialogInterface arg0) {
        dialog.activity.blockAdapter.notifyDataSetChanged();
    }
}
