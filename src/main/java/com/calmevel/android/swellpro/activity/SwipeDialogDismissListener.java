package com.calmevel.android.swellpro.activity;

import android.content.DialogInterface;

/**
 * Redraws the block list once the rename dialog of SwipeMenuItemListener closes.
 */
class SwipeDialogDismissListener implements DialogInterface.OnDismissListener {
    final SwipeMenuItemListener owner;

    SwipeDialogDismissListener(SwipeMenuItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.activity.blockAdapter.notifyDataSetChanged();
    }
}
