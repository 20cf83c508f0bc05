/*
 * Gson type token capturing ArrayList<ArrayList<LatLng>>, used to deserialize nested point lists
 * for FlightActivity.
 */
package com.calmevel.android.swellpro.activity;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class LatLngPathsToken extends TypeToken<ArrayList<ArrayList<LatLng>>> {
    final FlightActivity activity;

    LatLngPathsToken(FlightActivity activity) {
        this.activity = activity;
    }
}
