/*
 * Swallows marker clicks by returning true, which marks each click as handled so osmdroid runs no
 * default marker click action.
 */
package com.calmevel.android.swellpro.activity;

import org.osmdroid.views.MapView;

class OverlayClickListener implements org.osmdroid.views.overlay.Marker.OnMarkerClickListener {
    final GoogleChinaActivity activity;


    OverlayClickListener(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(org.osmdroid.views.overlay.Marker paramMapMarker, MapView paramMapView) {
        return true;

    }
}
