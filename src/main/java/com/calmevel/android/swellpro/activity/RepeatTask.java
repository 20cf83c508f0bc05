/*
 * Counts the seconds of a mission timeout. Each run adds one to the activity's counter, then runs
 * again one second later for as long as handleMissionTimeout returns true.
 */
package com.calmevel.android.swellpro.activity;

class RepeatTask implements Runnable {
    final FlightActivity activity;

    RepeatTask(FlightActivity flightActivity) {
        activity = flightActivity;
    }

    @Override
    public void run() {
        activity.timeoutCounter = 1 + activity.timeoutCounter;

        if (activity.handleMissionTimeout(activity.timeoutCounter)) {
            activity.uiHandler.postDelayed(this, 1000);
        }
    }
}
