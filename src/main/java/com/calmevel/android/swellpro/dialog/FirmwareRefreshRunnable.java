/*
 * Once-per-second loop for a FirmwareFragment: each run increments the fragment's retryCount and
 * hands the new count to sendPendingRequests.
 */
package com.calmevel.android.swellpro.dialog;

class FirmwareRefreshRunnable implements Runnable {
    final FirmwareFragment fragment;

    FirmwareRefreshRunnable(FirmwareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FirmwareFragment firmwareFragment = this.fragment;
        int retryCount = firmwareFragment.retryCount + 1;
        firmwareFragment.retryCount = retryCount;
        // The runnable is rescheduled 1000 ms later only when sendPendingRequests returns true, so
        // a false return stops it.
        if (firmwareFragment.sendPendingRequests(retryCount)) {
            this.fragment.handler.postDelayed(this, 1000);
        }
    }
}
