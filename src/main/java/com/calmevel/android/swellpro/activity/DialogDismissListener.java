package com.calmevel.android.swellpro.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ListItemSwipeListener parent;

    DialogDismissListener(ListItemSwipeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only tab 0 reassigns localBlocks from the DAO. The adapter is notified for either tab.
        if (this.parent.activity.blockSource == 0) {
            this.parent.activity.localBlocks = this.parent.activity.pointLineDao.queryBuilder().build().list();
        }
        this.parent.activity.pointAdapter.notifyDataSetChanged();
    }
}
