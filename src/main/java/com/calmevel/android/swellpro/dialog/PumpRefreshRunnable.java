/*
 * Once-per-second loop for a PumpFragment that bumps retryCount and passes it to retryRequest.
 */
package com.calmevel.android.swellpro.dialog;

class PumpRefreshRunnable implements Runnable {
    final PumpFragment fragment;

    PumpRefreshRunnable(PumpFragment pumpFragment) {
        this.fragment = pumpFragment;
    }

    @Override
    public void run() {
        this.fragment.retryCount = this.fragment.retryCount + 1;
        // Reposts after 1000 ms while retryRequest returns true; a false result ends the loop.
        if (this.fragment.retryRequest(this.fragment.retryCount)) {
            this.fragment.handler.postDelayed(this, 1000);
        }
    }
}
