/*
 * Blocks the thread it runs on for 3000 ms. Then, if AppConfig.launchTimeoutFlag is still set, it
 * clears the flag and broadcasts the text "up timeout" on the "data" action, so at most one
 * broadcast goes out each time the flag is set.
 */
package com.calmevel.android.swellpro.activity;

import android.content.Intent;
import android.os.SystemClock;

import com.calmevel.android.swellpro.config.AppConfig;

class LaunchTimeoutTask implements Runnable {
    final LaunchActivity activity;

    LaunchTimeoutTask(LaunchActivity launchActivity) {
        this.activity = launchActivity;
    }

    @Override
    public void run() {
        SystemClock.sleep(3000);
        if (AppConfig.launchTimeoutFlag) {
            AppConfig.launchTimeoutFlag = false;
            Intent intent = new Intent("data");
            intent.putExtra("data", "up timeout");
            this.activity.sendBroadcast(intent);
        }
    }
}
