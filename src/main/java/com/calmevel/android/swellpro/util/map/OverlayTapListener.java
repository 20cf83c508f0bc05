package com.calmevel.android.swellpro.util.map;

import org.osmdroid.views.MapView;

final class OverlayTapListener implements org.osmdroid.views.overlay.k {
    @Override
    public boolean a(org.osmdroid.views.overlay.j overlay, MapView mapView) {
        MapOverlayManager.listener.onOverlayTap(overlay);
        return true;
    }
}
