package com.calmevel.android.swellpro.activity;

import android.content.Intent;

import com.calmevel.android.swellpro.config.AppFlags;

/**
 * Delayed check that broadcasts "up timeout" only if the take-off is still pending (no ack).
 */
class LaunchUpTimeoutTask implements Runnable {
    final LaunchActivity activity;

    LaunchUpTimeoutTask(LaunchActivity launchActivity) {
        activity = launchActivity;
    }

    @Override
    public void run() {
        if (AppFlags.upPending) {
            // The flag is cleared before sending, so later runs send nothing.
            AppFlags.upPending = false;
            Intent intent = new Intent("data");
            intent.putExtra("data", "up timeout");
            activity.sendBroadcast(intent);
        }
    }
}
