/*
 * Once-per-second loop for a LiqFragment: each run raises retryCount by one and passes it to
 * sendPendingRequests.
 */
package com.calmevel.android.swellpro.dialog;

class LiqRefreshRunnable implements Runnable {
    final LiqFragment fragment;

    LiqRefreshRunnable(LiqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LiqFragment liqFragment = this.fragment;
        int retryCount = liqFragment.retryCount + 1;
        liqFragment.retryCount = retryCount;
        // Reposts itself after 1000 ms while sendPendingRequests returns true, and stops once it
        // returns false.
        if (liqFragment.sendPendingRequests(retryCount)) {
            this.fragment.handler.postDelayed(this, 1000);
        }
    }
}
