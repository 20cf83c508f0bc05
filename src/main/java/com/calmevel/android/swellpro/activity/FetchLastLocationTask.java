/*
 * Asks the flight check activity's location client for its last known location and attaches a
 * LastLocationCompleteListener, which forwards a non-null result back to the activity.
 */
package com.calmevel.android.swellpro.activity;

import android.annotation.SuppressLint;

import com.calmevel.android.swellpro.util.LocationTask;

class FetchLastLocationTask extends LocationTask {
    final FlightCheckActivity activity;

    FetchLastLocationTask(FlightCheckActivity flightCheckActivity) {
        this.activity = flightCheckActivity;
    }

    @Override
    @SuppressLint({"MissingPermission"})
    protected void execute() {
        this.activity.locationClient.getLastLocation().addOnCompleteListener(new LastLocationCompleteListener(this));
    }
}
