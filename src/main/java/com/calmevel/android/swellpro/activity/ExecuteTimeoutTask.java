/*
 * When run, reports an execute timeout by broadcasting the "data" action with the text "excute
 * timeout", but only while AppConfig.executePending is still true; otherwise it does nothing.
 */
package com.calmevel.android.swellpro.activity;

import android.content.Intent;

import com.calmevel.android.swellpro.config.AppConfig;

class ExecuteTimeoutTask implements Runnable {
    final FlightActivity activity;

    ExecuteTimeoutTask(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppConfig.executePending) {
            Intent intent = new Intent("data");
            intent.putExtra("data", "excute timeout");
            this.activity.sendBroadcast(intent);
        }
    }
}
