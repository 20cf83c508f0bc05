/*
 * Gson type token that keeps ArrayList<LatLng> as its captured type, for reading a list of points
 * for FlightActivity.
 */
package com.calmevel.android.swellpro.activity;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class LatLngListToken extends TypeToken<ArrayList<LatLng>> {
    final FlightActivity activity;

    LatLngListToken(FlightActivity activity) {
        this.activity = activity;
    }
}
