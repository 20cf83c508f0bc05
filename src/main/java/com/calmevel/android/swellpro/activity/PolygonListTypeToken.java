/*
 * Gson TypeToken capturing ArrayList<ArrayList<LatLng>>, the same type as the path token, for JSON
 * holding several point lists.
 */
package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class PolygonListTypeToken extends TypeToken<ArrayList<ArrayList<LatLng>>> {
	final GoogleChinaActivity activity;

	PolygonListTypeToken(GoogleChinaActivity googleChinaActivity) {
		super();
		activity = googleChinaActivity;
	}
}
