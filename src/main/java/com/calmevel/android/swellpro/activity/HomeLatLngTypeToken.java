/*
 * Gson TypeToken that keeps ArrayList of AMap LatLng as a runtime type for deserializing a JSON
 * point list.
 */
package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class HomeLatLngTypeToken extends TypeToken<ArrayList<LatLng>> {
    final HomeActivity activity;

    HomeLatLngTypeToken(HomeActivity a) {
        activity = a;
    }
}
