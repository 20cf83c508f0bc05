/*
 * Another Gson TypeToken for ArrayList<ArrayList<LatLng>>, so groups of LatLng lists keep their
 * generic type when parsed. The stored activity is not used.
 */
package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class LatLngGroupsTypeToken extends TypeToken<ArrayList<ArrayList<LatLng>>> {
    final HomeActivity activity;

    LatLngGroupsTypeToken(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
