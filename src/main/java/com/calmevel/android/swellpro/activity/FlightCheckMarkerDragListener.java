package com.calmevel.android.swellpro.activity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.util.geofence.MapDrawer;

import java.util.ArrayList;

/**
 * Follows a marker drag. onMarkerDragStart records which point or obstacle is being moved,
 * onMarkerDrag applies each new position and recomputes areas, and onMarkerDragEnd puts a route point
 * back if the polygon ended up invalid.
 */
class FlightCheckMarkerDragListener implements com.google.android.gms.maps.GoogleMap.OnMarkerDragListener {
    final FlightCheckActivity activity;
    final com.google.android.gms.maps.GoogleMap map;

    FlightCheckMarkerDragListener(FlightCheckActivity activity, com.google.android.gms.maps.GoogleMap map) {
        this.activity = activity;
        this.map = map;
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        int i;
        if (AppFlags.addingPoint) {
            // The first matching marker sets selectedPointIndex. lastLatLng keeps its position
            // from before the move so onMarkerDragEnd can restore it.
            for (i = 0; i < this.activity.pointMarkers.size(); i++) {
                if (((Marker) this.activity.pointMarkers.get(i)).equals(marker)) {
                    this.activity.selectedPointIndex = i;
                    this.activity.lastLatLng = (LatLng) this.activity.routePoints.get(i);
                    break;
                }
            }
        }
        if (AppFlags.addingObstacle) {
            // If no marker matches, selectedObstacleIndex keeps its earlier value; onMarkerDrag checks
            // that the dragged marker is the selected obstacle marker before writing.
            for (i = 0; i < this.activity.obstacleMarkers.size(); i++) {
                if (((Marker) this.activity.obstacleMarkers.get(i)).equals(marker)) {
                    this.activity.selectedObstacleIndex = i;
                    return;
                }
            }
        }
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        int i;
        // Only a three-point homePoints list is updated, and only its middle entry (index 1). Any
        // other size leaves the red line unchanged.
        if (marker.equals(this.activity.startPointMarker)) {
            if (this.activity.homePoints.size() == 3) {
                this.activity.startPointMarker.setPosition(marker.getPosition());
                this.activity.homePoints.set(1, this.activity.startPointMarker.getPosition());
                this.activity.routeLineRed.setPoints(this.activity.homePoints);
                this.activity.startPointMarker.showInfoWindow();
            }
        }
        // Same rule as the start marker: fencePoints must have exactly three entries, and only
        // index 1 follows the marker.
        if (marker.equals(this.activity.assistMarker)) {
            if (this.activity.fencePoints.size() == 3) {
                this.activity.assistMarker.setPosition(marker.getPosition());
                this.activity.fencePoints.set(1, this.activity.assistMarker.getPosition());
                this.activity.fenceLine.setPoints(this.activity.fencePoints);
                this.activity.assistMarker.showInfoWindow();
            }
        }
        // The bound check and marker match guard against a stale selectedPointIndex when onMarkerDragStart found
        // no matching marker.
        if (AppFlags.addingPoint && this.activity.selectedPointIndex < this.activity.pointMarkers.size()
                && this.activity.pointMarkers.get(this.activity.selectedPointIndex).equals(marker)) {
            this.activity.routePoints.set(this.activity.selectedPointIndex, marker.getPosition());
            boolean validPolygon = MapDrawer.isValidPolygon(this.activity.routePoints);
            // The polygon is created lazily on the first drag. The red or yellow fill is applied
            // only on later drags, when it is updated.
            if (this.activity.routePolygon == null) {
                this.activity.routePolygon = MapDrawer.addPrimaryPolygon(this.map, this.activity.routePoints);
            } else {
                this.activity.routePolygon.setPoints(this.activity.routePoints);
                // translucent red fill for an invalid polygon, translucent yellow otherwise
                if (!validPolygon) {
                    this.activity.routePolygon.setFillColor(0x77FF0000);
                } else {
                    this.activity.routePolygon.setFillColor(0x77FFFF00);
                }
            }
        }
        if (AppFlags.addingObstacle) {
            if (this.activity.selectedObstacleIndex < this.activity.obstacleMarkers.size()
                    && this.activity.obstacleMarkers.get(this.activity.selectedObstacleIndex).equals(marker)) {
                this.activity.obstaclePoints.set(this.activity.selectedObstacleIndex, marker.getPosition());
            }
            if (this.activity.obstaclePolygon == null) {
                this.activity.obstaclePolygon = MapDrawer.addSecondaryPolygon(this.map, this.activity.obstaclePoints);
            } else {
                this.activity.obstaclePolygon.setPoints(this.activity.obstaclePoints);
            }
        }
        // Reset before summing; otherwise the obstacle area would grow with every drag event.
        // Example: route area 1000 with obstacles of 150 and 50 gives a netArea of 800.
        this.activity.obstacleArea = 0;
        double polygonArea = MapDrawer.polygonArea(this.activity.routePoints);
        for (i = 0; i < this.activity.obstacles.size(); i++) {
            this.activity.obstacleArea += MapDrawer.polygonArea((ArrayList) this.activity.obstacles.get(i));
        }
        this.activity.netArea = polygonArea - this.activity.obstacleArea;
        MapDrawer.drawAreaAndEdgeLabels(this.map, this.activity, this.activity.routePoints, this.activity.netArea);
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // Needs selectedPointIndex and lastLatLng from onMarkerDragStart. netArea is recomputed for the
        // restored point with the obstacleArea of the last onMarkerDrag call.
        if (AppFlags.addingPoint && !MapDrawer.isValidPolygon(this.activity.routePoints)) {
            this.activity.routePoints.set(this.activity.selectedPointIndex, this.activity.lastLatLng);
            this.activity.routePolygon.setPoints(this.activity.routePoints);
            this.activity.routePolygon.setFillColor(0x77FFFF00);
            ((Marker) this.activity.pointMarkers.get(this.activity.selectedPointIndex)).setPosition(this.activity.lastLatLng);
            this.activity.netArea = MapDrawer.polygonArea(this.activity.routePoints) - this.activity.obstacleArea;
            MapDrawer.drawAreaAndEdgeLabels(this.activity.map, this.activity, this.activity.routePoints, this.activity.netArea);
        }
    }
}
