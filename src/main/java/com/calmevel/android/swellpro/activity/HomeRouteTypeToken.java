/*
 * Gson TypeToken for ArrayList of ArrayList of AMap LatLng, used to deserialize nested point
 * lists.
 */
package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class HomeRouteTypeToken extends TypeToken<ArrayList<ArrayList<LatLng>>> {
     final HomeActivity activity;

     HomeRouteTypeToken(HomeActivity a) {
        activity = a;
    }
}
