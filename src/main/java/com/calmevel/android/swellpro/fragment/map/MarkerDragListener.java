/*
 * Relays the three AMap drag events to the MarkerDragCallback. Before each call it writes the
 * marker's current position into its MapOverlay through setPoint, so the callback sees the updated
 * point.
 */
package com.calmevel.android.swellpro.fragment.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.calmevel.android.swellpro.route.GeoPoint2;

class MarkerDragListener implements AMap.OnMarkerDragListener {
    final GaoMapFragment fragment;

    MarkerDragListener(GaoMapFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Fires repeatedly during a drag; each call copies the live position before notifying onDrag.
     */
    @Override
    public void onMarkerDrag(Marker amapMarker) {
        if (fragment.markerDragCallback != null) {
            // Looks the overlay up in markerOverlays, so every draggable marker must be registered
            // there before it is dragged.
            final MapOverlay marker = fragment.markerOverlays.get(amapMarker);
            final LatLng position = amapMarker.getPosition();
            marker.setPoint(new GeoPoint2(position.latitude, position.longitude));
            fragment.markerDragCallback.onDrag(marker);
        }
    }

    @Override
    public void onMarkerDragEnd(Marker amapMarker) {
        if (fragment.markerDragCallback != null) {
            final MapOverlay marker = fragment.markerOverlays.get(amapMarker);
            final LatLng position = amapMarker.getPosition();
            marker.setPoint(new GeoPoint2(position.latitude, position.longitude));
            fragment.markerDragCallback.onDragEnd(marker);
        }
    }

    /**
     * The start event also copies the position, so the overlay matches its marker before the first
     * onDrag.
     */
    @Override
    public void onMarkerDragStart(Marker amapMarker) {
        if (fragment.markerDragCallback != null) {
            final MapOverlay marker = fragment.markerOverlays.get(amapMarker);
            final LatLng position = amapMarker.getPosition();
            marker.setPoint(new GeoPoint2(position.latitude, position.longitude));
            fragment.markerDragCallback.onDragStart(marker);
        }
    }

}
