/*
 * On each timer tick, sends a heartbeat if polling is enabled. It then posts message 1 for drone
 * state 4 or message 2 for state 3, and posts message 5 every time.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.config.AppConfig;

import java.util.TimerTask;

class StatusTimerTask extends TimerTask {
    final FlightActivity activity;

    StatusTimerTask(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppConfig.pollingEnabled) activity.droneInstance.heartbeat.send();
        if (activity.droneState.getState() == 4) {
            activity.uiHandler.sendEmptyMessage(1);
        } else if (activity.droneState.getState() == 3) {
            activity.uiHandler.sendEmptyMessage(2);
        }
        activity.uiHandler.sendEmptyMessage(5);
    }
}
