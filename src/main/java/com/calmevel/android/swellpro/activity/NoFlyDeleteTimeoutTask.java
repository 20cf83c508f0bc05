/*
 * A Runnable that ends a pending no-fly-zone delete as timed out. It acts only if
 * AppConfig.noFlyDeleting is still set when it runs. It then restores the delete label, clears
 * that flag, sets noFlyDeleteTimedOut and shows a timeout toast. If the flag is already cleared,
 * it does nothing.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.tta_pro.R;
import com.cyrenex.android.common.util.ToastUtils;

class NoFlyDeleteTimeoutTask implements Runnable {
    final GoogleChinaActivity activity;

    NoFlyDeleteTimeoutTask(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (com.calmevel.android.swellpro.config.AppConfig.noFlyDeleting) {
            this.activity.noFlyText.setText(this.activity.getString(R.string.delete_no_fly));
            com.calmevel.android.swellpro.config.AppConfig.noFlyDeleting = false;
            com.calmevel.android.swellpro.config.AppConfig.noFlyDeleteTimedOut = true;
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.timeout));
        }
    }
}
