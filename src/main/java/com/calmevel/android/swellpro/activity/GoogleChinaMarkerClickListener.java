/*
 * Consumes every marker click: returning true tells osmdroid the click is handled, so the marker's
 * default click behaviour does not run.
 */
package com.calmevel.android.swellpro.activity;

import org.osmdroid.views.MapView;

class GoogleChinaMarkerClickListener implements org.osmdroid.views.overlay.Marker.OnMarkerClickListener {
    final GoogleChinaActivity activity;

    GoogleChinaMarkerClickListener(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(org.osmdroid.views.overlay.Marker paramMapMarker, MapView paramMapView) {
        return true;
    }
}
