/*
 * Acts as a timeout: if AppConfig.awaitingResult is still set when it runs, it clears the flag and
 * broadcasts action "data" with extra "data" set to "excute timeout".
 */
package com.calmevel.android.swellpro.activity;

import android.content.Intent;

import com.calmevel.android.swellpro.config.AppConfig;

class TimeoutBroadcastRunnable implements Runnable {
    final GoogleChinaActivity activity;

    TimeoutBroadcastRunnable(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppConfig.awaitingResult) {
            // Clearing the flag first means a second run without a new request broadcasts nothing.
            AppConfig.awaitingResult = false;
            Intent intent = new Intent("data");
            intent.putExtra("data", "excute timeout");
            activity.sendBroadcast(intent);
        }
    }
}
