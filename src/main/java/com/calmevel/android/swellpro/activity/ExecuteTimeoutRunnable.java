/*
 * Reports an execute reply that never came. If AppConfig.awaitingExecute is still set when this
 * runs, it clears the flag and broadcasts a "data" intent carrying "excute timeout".
 */
package com.calmevel.android.swellpro.activity;

import android.content.Intent;

import com.calmevel.android.swellpro.config.AppConfig;

class ExecuteTimeoutRunnable implements Runnable {
    final FlightCheckActivity activity;

    ExecuteTimeoutRunnable(FlightCheckActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        if (AppConfig.awaitingExecute) {
            AppConfig.awaitingExecute = false;
            Intent intent = new Intent("data");
            intent.putExtra("data", "excute timeout");
            activity.sendBroadcast(intent);
        }
    }
}
