/*
 * Once-per-second loop for a RemoteFragment that increments timeoutCounter and passes the new
 * value to onTimerTick.
 */
package com.calmevel.android.swellpro.dialog;

class RemoteRefreshRunnable implements Runnable {
    final RemoteFragment fragment;

    RemoteRefreshRunnable(RemoteFragment remoteFragment) {
        this.fragment = remoteFragment;
    }

    @Override
    public void run() {
        this.fragment.timeoutCounter = this.fragment.timeoutCounter + 1;
        // Reschedules after 1000 ms only while onTimerTick returns true.
        if (this.fragment.onTimerTick(this.fragment.timeoutCounter)) {
            this.fragment.handler.postDelayed(this, 1000);
        }
    }
}
