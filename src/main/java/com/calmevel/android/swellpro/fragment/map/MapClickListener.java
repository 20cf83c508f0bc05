/*
 * Adapter from AMap map taps to the app's MapClickCallback: it converts the LatLng to a GeoPoint2
 * and forwards it, and it does nothing while no callback is registered.
 */
package com.calmevel.android.swellpro.fragment.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.route.GeoPoint2;

class MapClickListener implements AMap.OnMapClickListener {
    final GaoMapFragment fragment;

    MapClickListener(GaoMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (fragment.mapClickCallback != null) {
            GeoPoint2 coord = new GeoPoint2(latLng.latitude, latLng.longitude);
            fragment.mapClickCallback.onMapClick(coord);
        }
    }

}
