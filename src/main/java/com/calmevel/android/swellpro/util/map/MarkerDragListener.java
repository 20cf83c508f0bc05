/*
 * Keeps a shared list of osmdroid map markers in step with drags. Drag start records the dragged
 * marker's list position in the static MapOverlayHelper.lastIndex. Drag end stores the moved
 * marker at that position, clears the distance lines and buffer circles, and redraws a distance
 * line when the list holds exactly two markers.
 */
package com.calmevel.android.swellpro.util.map;

import java.util.List;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

final class MarkerDragListener implements Marker.OnMarkerDragListener {
    final MapView mapView;
    final List markers;

    MarkerDragListener(MapView mapView, List markers) {
        this.mapView = mapView;
        this.markers = markers;
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // This runs only when onMarkerDragStart has stored a matching index. Resetting to -1 below makes a repeat
        // call do nothing until c matches again.
        if (MapOverlayHelper.lastIndex != -1) {
            MapOverlayHelper.clearOsmDistanceLines(this.mapView);
            MapOverlayHelper.clearBufferCircles(this.mapView);
            this.markers.set(MapOverlayHelper.lastIndex, marker);
            MapOverlayHelper.lastIndex = -1;
            if (this.markers.size() == 2) {
                MapOverlayHelper.addOsmDistanceLine(this.markers, this.mapView);
            }
        }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        // If the same marker is in the list more than once, the loop keeps the last matching
        // index; if nothing matches, lastIndex keeps its old value.
        for (int i = 0; i < this.markers.size(); ++i) {
            if (((Marker) this.markers.get(i)).equals(marker)) {
                MapOverlayHelper.lastIndex = i;
            }
        }

    }
}
