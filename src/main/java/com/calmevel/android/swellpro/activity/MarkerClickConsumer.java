/*
 * Swallows taps on map markers: returning true tells osmdroid the click is handled, so the
 * marker's default click behaviour is skipped.
 */
package com.calmevel.android.swellpro.activity;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

class MarkerClickConsumer implements Marker.OnMarkerClickListener {
    final GoogleChinaActivity activity;

    MarkerClickConsumer(GoogleChinaActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onMarkerClick(Marker marker, MapView mapView) {
        return true;
    }
}
