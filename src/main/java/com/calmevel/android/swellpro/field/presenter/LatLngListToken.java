/*
 * Gives Gson the full generic type ArrayList<LatLng> for parsing point lists in
 * FieldPresenter.loadPointLinesByDistance.
 */
package com.calmevel.android.swellpro.field.presenter;

import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Gson type of a list of LatLng
class LatLngListToken extends TypeToken<ArrayList<LatLng>> {

    final FieldPresenter presenter;

    LatLngListToken( FieldPresenter presenter){
        this.presenter = presenter;
    }
}
