/*
 * When the edit dialog opened from a swipe menu closes, the activity's pointAdapter is refreshed
 * so the list redraws with whatever the dialog changed.
 */
package com.calmevel.android.swellpro.activity;

import android.content.DialogInterface;

class GoogleChinaEditDialogDismissListener implements DialogInterface.OnDismissListener {

    final SwipeItemClickListener outer;

    GoogleChinaEditDialogDismissListener(SwipeItemClickListener listener) {
        super();
        outer = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        outer.activity.pointAdapter.notifyDataSetChanged();

    }
}
