package com.calmevel.android.swellpro.util.map;

import java.util.List;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

final class RouteMarkerDragListener implements Marker.OnMarkerDragListener {
    final MapView mapView;
    final List markers;

    RouteMarkerDragListener(MapView mapView, List markers) {
        this.mapView = mapView;
        this.markers = markers;
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // lastIndex is a static shared by both listeners, and -1 means no pending index. So onMarkerDragEnd only
        // acts after onMarkerDragStart has matched a marker, and resets it to -1 afterwards.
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
        // There is no break, so if the marker occurs twice in the list, the last matching index
        // wins.
        for (int i = 0; i < this.markers.size(); ++i) {
            if (((Marker) this.markers.get(i)).equals(marker)) {
                MapOverlayHelper.lastIndex = i;
            }
        }

    }
}
