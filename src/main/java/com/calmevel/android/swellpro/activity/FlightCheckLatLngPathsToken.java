/*
 * Gson type token for ArrayList<ArrayList<LatLng>>, a list of point lists; subclassing keeps the
 * nested generic type for deserialization.
 */
package com.calmevel.android.swellpro.activity;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class FlightCheckLatLngPathsToken extends TypeToken<ArrayList<ArrayList<LatLng>>> {
    final FlightCheckActivity activity;

    FlightCheckLatLngPathsToken(FlightCheckActivity activity) {
        this.activity = activity;
    }
}
