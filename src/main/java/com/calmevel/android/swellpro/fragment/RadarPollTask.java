/*
 * Polls RadarFragment about once a second: each run raises retryCount, passes it to pollRequest,
 * and reschedules itself only while pollRequest returns true.
 */
package com.calmevel.android.swellpro.fragment;

class RadarPollTask implements Runnable {
    final RadarFragment fragment;

    RadarPollTask(RadarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.retryCount += 1;
        if (fragment.pollRequest(fragment.retryCount)) {
            fragment.handler.postDelayed(this, 1000);
        }
    }
}
