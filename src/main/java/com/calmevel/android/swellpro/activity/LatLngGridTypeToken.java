/*
 * A Gson TypeToken that captures ArrayList<ArrayList<LatLng>>, so nested lists of points
 * deserialize with their element type. The activity reference is only stored.
 */
package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class LatLngGridTypeToken extends TypeToken<ArrayList<ArrayList<LatLng>>> {
    final HomeActivity activity;

    LatLngGridTypeToken(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
