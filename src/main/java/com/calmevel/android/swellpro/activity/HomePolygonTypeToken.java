/*
 * Gson TypeToken for a list of LatLng lists, letting Gson rebuild nested point lists from JSON.
 */
package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class HomePolygonTypeToken extends TypeToken<ArrayList<ArrayList<LatLng>>> {

     final HomeActivity activity;

     HomePolygonTypeToken(HomeActivity a) {
        activity = a;
    }
}
