/*
 * Timer task that, while connected and while the MAVLink link reports connected, asks the drone
 * for the MIS_POINT_FLAG and ABPOINT_RET_FLAG parameters, then posts message 8 to the activity's
 * UI handler on every run.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.config.AppConfig;

import java.util.TimerTask;

class ClearFlagTask extends TimerTask {

    private final FlightCheckActivity activity;

    ClearFlagTask(FlightCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppConfig.connected && activity.drone.mavLink.isConnected()) {
            activity.drone.parameters.requestParameter("MIS_POINT_FLAG");
            activity.drone.parameters.requestParameter("ABPOINT_RET_FLAG");
        }
        activity.uiHandler.sendEmptyMessage(8);
    }
}
