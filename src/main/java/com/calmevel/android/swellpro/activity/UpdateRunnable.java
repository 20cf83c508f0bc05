/*
 * When run, starts the drone's waypoint download through its waypoint manager.
 */
package com.calmevel.android.swellpro.activity;

class UpdateRunnable implements Runnable {
    final FlightActivity activity;

    UpdateRunnable(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.droneInstance.waypointManager.startDownload();
    }
}
