/*
 * Forwards every marker tap to the static MapOverlayManager.listener and returns true, so osmdroid
 * treats the tap as handled.
 */
package com.calmevel.android.swellpro.util.map;

import org.osmdroid.views.MapView;

final class OverlayTapListener implements org.osmdroid.views.overlay.Marker.OnMarkerClickListener {
    @Override
    public boolean onMarkerClick(org.osmdroid.views.overlay.Marker overlay, MapView mapView) {
        MapOverlayManager.listener.onOverlayTap(overlay);
        return true;
    }
}
