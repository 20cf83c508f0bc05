/*
 * Gson type token that carries the generic type ArrayList of LatLng, so a parsed point list keeps
 * its element type.
 */
package com.calmevel.android.swellpro.activity;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class PointListType extends TypeToken<ArrayList<LatLng>> {

  private FlightCheckActivity activity;

  PointListType(FlightCheckActivity activity) {
    this.activity = activity;
  }
}
