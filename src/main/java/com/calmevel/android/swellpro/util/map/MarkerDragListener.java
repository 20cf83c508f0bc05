package com.calmevel.android.swellpro.util.map;

import java.util.List;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.j;
import org.osmdroid.views.overlay.l;

final class MarkerDragListener implements l {
    final MapView mapView;
    final List markers;

    MarkerDragListener(MapView mapView, List markers) {
        this.mapView = mapView;
        this.markers = markers;
    }

    @Override
    public void a(j marker) {
    }

    @Override
    public void b(j marker) {
        // This runs only when c has stored a matching index. Resetting to -1 below makes a repeat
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
    public void c(j marker) {
        // equals decides the match. Without a break, the highest matching index is the one kept.
        for (int i = 0; i < this.markers.size(); ++i) {
            if (((j) this.markers.get(i)).equals(marker)) {
                MapOverlayHelper.lastIndex = i;
            }
        }

    }
}
