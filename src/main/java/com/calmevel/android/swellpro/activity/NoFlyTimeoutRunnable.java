/*
 * Ends a no-fly deletion that is still pending when this runs, detected through
 * AppConfig.deletingNoFly. It restores the delete label, clears the in-progress flag, sets
 * noFlyOperationDone and shows a timeout toast.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.tta_pro.R;
import com.cyrenex.android.common.util.ToastUtils;

class NoFlyTimeoutRunnable implements Runnable {
    final FlightCheckActivity activity;

    NoFlyTimeoutRunnable(FlightCheckActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        if (AppConfig.deletingNoFly) {
            activity.noFlyText.setText(activity.getString(R.string.delete_no_fly));
            AppConfig.deletingNoFly = false;
            AppConfig.noFlyOperationDone = true;
            ToastUtils.showToast(activity, activity.getString(R.string.timeout));
        }
    }
}
