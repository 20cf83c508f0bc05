package com.calmevel.android.swellpro.activity;

import android.content.Intent;

import com.calmevel.android.swellpro.config.AppFlags;

/**
 * Delayed check that broadcasts "land timeout" only if the landing is still pending (no ack).
 */
class LandTimeoutTask implements Runnable {
    final LandActivity activity;
    LandTimeoutTask(LandActivity landActivity) {
        activity = landActivity;
    }

    @Override
    public void run() {
        if (AppFlags.landPending) {
            // The flag is cleared before sending, so later runs send nothing.
            AppFlags.landPending = false;
            Intent intent = new Intent("data");
            intent.putExtra("data", "land timeout");
            activity.sendBroadcast(intent);
        }
    }
}
