/*
 * Gson TypeToken for a nested ArrayList<ArrayList<LatLng>>, letting Gson parse JSON into a list of
 * point lists.
 */
package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class PathListTypeToken extends TypeToken<ArrayList<ArrayList<LatLng>>> {
	final GoogleChinaActivity activity;

	PathListTypeToken(GoogleChinaActivity googleChinaActivity) {
		super();
		activity = googleChinaActivity;
	}
}
