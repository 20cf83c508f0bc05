package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.util.LocationTask;

/**
 * Removes activity.locationListener, the listener StartLocationUpdatesTask registers, from the
 * location client, which ends the updates.
 */
class StopLocationUpdatesTask extends LocationTask {
    final FlightCheckActivity activity;

    StopLocationUpdatesTask(FlightCheckActivity flightCheckActivity) {
        this.activity = flightCheckActivity;
    }

    @Override
    public void execute() {
        this.activity.locationClient.removeLocationUpdates(this.activity.locationListener);
    }
}
