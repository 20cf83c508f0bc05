/*
 * On each timer tick, sends message 3 to the UI handler while a mission is running and the drone
 * reports status code 4.
 */
package com.calmevel.android.swellpro.activity;

import java.util.TimerTask;

class StatusPollTask extends TimerTask {
    final FlightActivity activity;

    StatusPollTask(FlightActivity flightActivity) {
        activity = flightActivity;
    }

    @Override
    public void run() {
        if (activity.isMissionRunning && activity.droneState.getStatusCode() == 4) {
            activity.uiHandler.sendEmptyMessage(3);
        }
    }
}
