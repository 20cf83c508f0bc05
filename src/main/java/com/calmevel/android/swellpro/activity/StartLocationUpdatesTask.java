package com.calmevel.android.swellpro.activity;

import android.annotation.SuppressLint;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.calmevel.android.swellpro.util.LocationTask;

/**
 * Registers the flight check activity's locationListener with its location client. It requests
 * priority 100, a 1000 ms interval, a 2000 ms fastest interval and no minimum displacement.
 */
class StartLocationUpdatesTask extends LocationTask {
    final FlightCheckActivity activity;

    StartLocationUpdatesTask(FlightCheckActivity flightCheckActivity) {
        this.activity = flightCheckActivity;
    }

    @Override
    @SuppressLint({"MissingPermission"})
    public void execute() {
        // Callbacks are delivered on the looper of the thread that calls execute, taken from
        // Looper.myLooper().
        this.activity.locationClient.requestLocationUpdates(LocationRequest.create().setPriority(100).setInterval(1000L).setFastestInterval(2000L).setSmallestDisplacement(0.0f), this.activity.locationListener, Looper.myLooper());
    }
}
