/*
 * Sends a one-time "excute timeout" broadcast on the "data" action while
 * AppConfig.homeExecuteTimeoutFlag is set, clearing the flag first so later runs send nothing
 * until it is set again.
 */
package com.calmevel.android.swellpro.activity;

import android.content.Intent;

import com.calmevel.android.swellpro.config.AppConfig;

class HomeExecuteTimeoutTask implements Runnable {
    final HomeActivity activity;

    @Override
    public void run() {
        if (AppConfig.homeExecuteTimeoutFlag) {
            AppConfig.homeExecuteTimeoutFlag = false;
            Intent intent = new Intent("data");
            intent.putExtra("data", "excute timeout");
            this.activity.sendBroadcast(intent);
        }
    }

    HomeExecuteTimeoutTask(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

}
