/*
 * After the edit dialog from the swipe menu closes, reloads the point list from pointLineDao when
 * blockSourceType is 0, then refreshes the list adapter in either case.
 */
package com.calmevel.android.swellpro.activity;

import android.content.DialogInterface;

class FlightEditDialogDismissListener implements DialogInterface.OnDismissListener {
    final FlightSwipeMenuItemListener parent;

    FlightEditDialogDismissListener(FlightSwipeMenuItemListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (parent.activity.blockSourceType == 0)
            parent.activity.pointEntities = parent.activity.pointLineDao.queryBuilder().build().list();
        parent.activity.pointListAdapter.notifyDataSetChanged();
    }
}
