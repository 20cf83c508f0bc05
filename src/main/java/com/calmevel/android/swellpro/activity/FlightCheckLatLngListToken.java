/*
 * Gson type token whose subclassing keeps the generic argument, so getType() yields
 * ArrayList<LatLng> for deserializing a list of map points.
 */
package com.calmevel.android.swellpro.activity;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class FlightCheckLatLngListToken extends TypeToken<ArrayList<LatLng>> {
    final FlightCheckActivity activity;

    FlightCheckLatLngListToken(FlightCheckActivity activity) {
        this.activity = activity;
    }
}
