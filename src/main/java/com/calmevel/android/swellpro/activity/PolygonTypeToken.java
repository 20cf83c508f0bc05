/*
 * A Gson TypeToken for ArrayList<ArrayList<LatLng>>, the nested shape held in obstaclePolygons, so
 * Gson can rebuild the inner lists as LatLng lists.
 */
package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class PolygonTypeToken extends TypeToken<ArrayList<ArrayList<LatLng>>> {
    final GoogleChinaActivity activity;

    PolygonTypeToken(GoogleChinaActivity activity) {
        this.activity = activity;
    }
}
