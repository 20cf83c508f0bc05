/*
 * Once-per-second retry loop for a BatteryFragment: each run bumps the fragment's retryCount and
 * passes the new value to retryRequest.
 */
package com.calmevel.android.swellpro.dialog;

class BatteryRefreshRunnable implements Runnable {
    final BatteryFragment fragment;

    BatteryRefreshRunnable(BatteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BatteryFragment batteryFragment = this.fragment;
        int retryCount = batteryFragment.retryCount + 1;
        batteryFragment.retryCount = retryCount;
        // Reposts itself on the fragment's handler after 1000 ms only while retryRequest returns
        // true; a false result ends the loop.
        if (batteryFragment.retryRequest(retryCount)) {
            this.fragment.handler.postDelayed(this, 1000);
        }
    }
}
