/*
 * A Gson TypeToken that captures ArrayList<ArrayList<LatLng>>, a list of point lists, so nested
 * coordinates keep their LatLng element type when deserialized.
 */
package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class NestedLatLngListToken extends TypeToken<ArrayList<ArrayList<LatLng>>> {
    final GoogleChinaActivity activity;

    NestedLatLngListToken(GoogleChinaActivity activity) {
        this.activity = activity;
    }
}
