/*
 * Turns AMap marker clicks into MarkerClickCallback calls through the fragment's marker-to-overlay
 * map. It returns the callback's answer, or false when no callback is set or the marker has no
 * overlay.
 */
package com.calmevel.android.swellpro.fragment.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

class MarkerClickListener implements AMap.OnMarkerClickListener {
    final GaoMapFragment fragment;

    MarkerClickListener(GaoMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMarkerClick(Marker amapMarker) {
        if (fragment.markerClickCallback != null) {
            MapOverlay marker = fragment.markerOverlays.get(amapMarker);
            if (marker != null) {
                return fragment.markerClickCallback.onMarkerClick(marker);
            }
        }

        return false;
    }
}
