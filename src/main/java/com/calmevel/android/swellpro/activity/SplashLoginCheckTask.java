/*
 * Picks the screen that follows the splash, and every path then finishes the splash activity.
 * Without network it opens LoginActivity, stores login as false and logs the user out. With
 * network and a stored non-blank user id it opens UserInfoActivity; otherwise it stores login as
 * false and opens LoginActivity.
 */
package com.calmevel.android.swellpro.activity;

import android.util.Log;

import com.calmevel.android.swellpro.http.app.user.ui.LoginActivity;
import com.calmevel.android.swellpro.http.app.user.ui.UserInfoActivity;
import com.calmevel.android.swellpro.http.util.StringUtils;
import com.calmevel.android.swellpro.util.NetworkUtils;
import com.calmevel.android.swellpro.util.PrefsHelper;

class SplashLoginCheckTask implements Runnable {
    final SplashActivity activity;

    @Override
    public void run() {
        String userId = PrefsHelper.getUserId(this.activity.getApplicationContext());
        // The network test comes first, so a saved user id is ignored while offline.
        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
            this.activity.startTargetActivity(this.activity, LoginActivity.class);
            PrefsHelper.putLoginPreference(this.activity.context, "login", Boolean.valueOf(false));
            PrefsHelper.logout(this.activity.getApplicationContext());
            this.activity.finish();
        } else if (StringUtils.allNotBlank(new String[]{userId})) {
            this.activity.startTargetActivity(this.activity, UserInfoActivity.class);
            this.activity.finish();
        } else {
            Log.d("jjj", "kkkk");
            // Unlike the offline path, no logout is done here; only the login preference is reset.
            PrefsHelper.putLoginPreference(this.activity.context, "login", Boolean.valueOf(false));
            this.activity.startTargetActivity(this.activity, LoginActivity.class);
            this.activity.finish();
        }
    }

    SplashLoginCheckTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
