/*
 * Handles marker taps on the flight check map. While AppFlags.routeEditable is set, tapping a
 * point of expandedRoute makes it the split point, focuses it and adds labels for its next and
 * previous edges. Tapping one of those labels sets startBlock and remain on the activity, then
 * calls planRoute. All state is shared through the activity's fields and AppFlags.
 */
package com.calmevel.android.swellpro.activity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.util.geofence.MapDrawer;

/**
 * Always returns true, whether or not the route is editable.
 */
class FlightCheckMarkerClickListener implements com.google.android.gms.maps.GoogleMap.OnMarkerClickListener {
    final FlightCheckActivity activity;

    FlightCheckMarkerClickListener(FlightCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // These calls run for every click, even while the route is not editable.
        if (this.activity.startPointMarker != null) {
            this.activity.startPointMarker.showInfoWindow();
        }
        if (this.activity.assistMarker != null) {
            this.activity.assistMarker.showInfoWindow();
        }
        if (!AppFlags.routeEditable) {
            return true;
        }
        // Set once editing is allowed, even if the tapped marker matches no route point.
        AppFlags.routeSelected = true;
        // Positions are compared by exact LatLng equality, and only the first match becomes
        // splitIndex.
        for (int i = 0; i < this.activity.expandedRoute.size(); i++) {
            if (((LatLng) this.activity.expandedRoute.get(i)).equals(marker.getPosition())) {
                this.activity.splitIndex = i;
                MapDrawer.focusMarker(marker.getPosition(), this.activity.map, true);
                this.activity.nextSplitMarker = MapDrawer.addNextEdgeLabel(this.activity.expandedRoute, this.activity.splitIndex, this.activity.map);
                this.activity.prevSplitMarker = MapDrawer.addPreviousEdgeLabel(this.activity.expandedRoute, this.activity.splitIndex, this.activity.map);
                break;
            }
        }
        // The next-edge label plans with remain 1. The previous-edge label below uses remain 0.
        if (marker.equals(this.activity.nextSplitMarker)) {
            MapDrawer.focusMarker(this.activity.nextSplitMarker.getPosition(), this.activity.map, false);
            // The start is one before the split, and index 0 wraps to the last route point.
            // Example: with 5 route points, splitIndex 0 gives startBlock 4, and splitIndex 3
            // gives 2.
            this.activity.startBlock = (this.activity.splitIndex == 0 ? this.activity.routePoints.size() : this.activity.splitIndex) - 1;
            this.activity.remain = 1;
            this.activity.planRoute();
        }
        if (marker.equals(this.activity.prevSplitMarker)) {
            MapDrawer.focusMarker(this.activity.prevSplitMarker.getPosition(), this.activity.map, false);
            // Here the block starts at the split index itself, with no wrap needed.
            this.activity.startBlock = this.activity.splitIndex;
            this.activity.remain = 0;
            this.activity.planRoute();
        }
        return true;
    }
}
