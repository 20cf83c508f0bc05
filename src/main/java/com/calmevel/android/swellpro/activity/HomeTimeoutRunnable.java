/*
 * Timeout check for a no-fly-zone delete. If AppFlags.noFlyDeletePending is still set when this
 * runs, it restores the delete button text, clears the pending flag, shows a timeout toast and
 * sets noFlyZoneTimeout.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;
import com.cyrenex.android.common.util.ToastUtils;

class HomeTimeoutRunnable implements Runnable {

     final HomeActivity activity;
     HomeTimeoutRunnable(HomeActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        if (AppFlags.noFlyDeletePending) {
            activity.noFlyButton.setText(activity.getString(R.string.delete_no_fly));
            AppFlags.noFlyDeletePending = false;
            ToastUtils.showToast(activity, activity.getString(R.string.timeout));
            AppFlags.noFlyZoneTimeout = true;
        }
    }
}
