/*
 * Reports a return-to-point request as timed out: if AppFlags.returnPointPending is still set when
 * this runs, it broadcasts a "data" intent carrying "back timeout".
 */
package com.calmevel.android.swellpro.activity;

import android.content.Intent;

import com.calmevel.android.swellpro.config.AppFlags;

class BackRouteTimeoutTask implements Runnable {
    final BackRouteActivity activity;

    BackRouteTimeoutTask(BackRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppFlags.returnPointPending) {
            // The flag is cleared before the broadcast, so a later run does nothing and the
            // timeout goes out once per pending request.
            AppFlags.returnPointPending = false;
            Intent intent = new Intent("data");
            intent.putExtra("data", "back timeout");
            this.activity.sendBroadcast(intent);
        }
    }
}
