/*
 * Forwards AMap's map-loaded event to the fragment's MapLoadedCallback when one is set; with none
 * set, the event is dropped.
 */
package com.calmevel.android.swellpro.fragment.map;

import com.amap.api.maps.AMap;

class MapLoadedListener implements AMap.OnMapLoadedListener {
    final GaoMapFragment fragment;

    MapLoadedListener(GaoMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapLoaded() {
        if (fragment.mapLoadedCallback != null) {
            fragment.mapLoadedCallback.onMapLoaded();
        }
    }
}
