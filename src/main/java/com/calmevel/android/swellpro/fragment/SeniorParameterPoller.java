/*
 * Increments the fragment's retryCount, passes it to retryRequest (the first run passes 1), and
 * re-posts itself after 1000 ms while that returns true.
 */
package com.calmevel.android.swellpro.fragment;

class SeniorParameterPoller implements Runnable {

    final SeniorParameterFragment fragment;

    SeniorParameterPoller(SeniorParameterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.retryRequest(++fragment.retryCount))
            fragment.timerHandler.postDelayed(this, 1000);
    }
}
