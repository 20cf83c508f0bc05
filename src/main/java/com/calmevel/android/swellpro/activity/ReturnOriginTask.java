package com.calmevel.android.swellpro.activity;

import org.britevel.core.MAVLink.WaypointMessages;

/**
 * Reads back the return point set from the phone's position; onReturnPoint then moves the home
 * marker to what the drone stored.
 */
class ReturnOriginTask implements Runnable {
    final FlightActivity activity;

    ReturnOriginTask(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WaypointMessages.requestReturnPoint(activity.droneInstance, (byte) 1);
    }
}
