/*
 * Receives the vertex marker tapped on the map, via OverlayTapListener.
 */
package com.calmevel.android.swellpro.util.map;

public interface OverlayTapCallback {
    void onOverlayTap(org.osmdroid.views.overlay.Marker mapMarker);
}
