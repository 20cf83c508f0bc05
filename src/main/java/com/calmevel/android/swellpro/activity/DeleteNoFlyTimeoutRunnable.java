/*
 * A timeout action for a no-fly zone deletion request. If AppConfig.timeoutPending is still set
 * when this runs, it restores HomeActivity's delete label, clears the flag, shows a timeout toast
 * and marks no-fly state dirty.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.tta_pro.R;
import com.cyrenex.android.common.util.ToastUtils;

//删除禁飞区超时
class DeleteNoFlyTimeoutRunnable implements Runnable {
    final HomeActivity activity;

    DeleteNoFlyTimeoutRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        // When timeoutPending has already been cleared, the run does nothing, so the flag alone
        // decides whether the timeout still applies.
        if (AppConfig.timeoutPending) {
            this.activity.noFlyButton.setText(this.activity.getString(R.string.delete_no_fly));
            AppConfig.timeoutPending = false;
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.timeout));
            AppConfig.noFlyDirty = true;
        }
    }
}
