/*
 * Gson TypeToken that keeps the generic type ArrayList<LatLng> at runtime, for parsing JSON into a
 * list of map points.
 */
package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class LatLngListTypeToken extends TypeToken<ArrayList<LatLng>> {
    final GoogleChinaActivity activity;

    LatLngListTypeToken(GoogleChinaActivity googleChinaActivity) {
        super();
        activity = googleChinaActivity;
    }
}
