/*
 * A Gson TypeToken that captures the generic type ArrayList<LatLng>, so a single list of map
 * points can be deserialized with its element type intact.
 */
package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class GoogleChinaLatLngListToken extends TypeToken<ArrayList<LatLng>> {
    final GoogleChinaActivity activity;

    GoogleChinaLatLngListToken(GoogleChinaActivity activity) {
        this.activity = activity;
    }
}
