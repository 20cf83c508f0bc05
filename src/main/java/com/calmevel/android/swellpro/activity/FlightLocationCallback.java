/*
 * Forwards fused location updates to FlightCheckActivity.onLocationChanged, passing on at most one
 * location from each result.
 */
package com.calmevel.android.swellpro.activity;

import android.location.Location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

class FlightLocationCallback extends LocationCallback {
    final FlightCheckActivity activity;

    FlightLocationCallback(FlightCheckActivity flightCheckActivity) {
        this.activity = flightCheckActivity;
    }

    @Override
    public void onLocationAvailability(LocationAvailability locationAvailability) {
        super.onLocationAvailability(locationAvailability);
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        // Only the newest fix in a batch is passed on and the earlier fixes in the same result are
        // dropped. A null last location sends nothing.
        Location location = locationResult.getLastLocation();
        if (location != null) {
            this.activity.onLocationChanged(location);
        }
    }
}
