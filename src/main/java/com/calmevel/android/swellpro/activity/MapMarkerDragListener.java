package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.state.MapEditState;
import com.calmevel.android.swellpro.util.geofence.MapRefresher;
import com.calmevel.android.swellpro.util.geofence.MapUtils;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;

/**
 * Keeps the activity's boundary and obstacle lists in step with marker drags. routeMarkers and
 * boundaryPoints are read with the same index, as are obstacleMarkers and obstaclePoints, so each
 * pair must keep the same size and order.
 */
class MapMarkerDragListener implements Marker.OnMarkerDragListener {
    final GoogleChinaActivity activity;

    MapMarkerDragListener(GoogleChinaActivity activity) {
        this.activity = activity;
    }
    // Remembers which boundary or obstacle marker is being dragged.
    @Override
    public void a(Marker marker) {
        if (MapEditState.editingBoundary) {
            // spareGeoPoints is rebuilt as an index-for-index GeoPoint copy of boundaryPoints, so
            // a later set at boundaryIndex lands on the matching entry.
            activity.spareGeoPoints.clear();
            for (LatLng point : activity.boundaryPoints)
                activity.spareGeoPoints.add(new GeoPoint(point.latitude, point.longitude));
            for (int i = 0; i < activity.routeMarkers.size(); i++) {
                if (activity.routeMarkers.get(i).equals(marker)) {
                    activity.boundaryIndex = i;
                    // The position before the drag is kept in lastLatLng so c can put the point
                    // back.
                    activity.lastLatLng = activity.boundaryPoints.get(i);
                    break;
                }
            }
        }
        if (MapEditState.editingObstacle) {
            for (int i = 0; i < activity.obstacleMarkers.size(); i++) {
                if (activity.obstacleMarkers.get(i).equals(marker)) {
                    activity.obstacleIndex = i;
                    break;
                }
            }
        }
    }

    // Moves the dragged point, redraws the lines and recalculates the free area.
    @Override
    public void b(Marker marker) {
        // boundaryIndex keeps its last value when a found no matching marker. The size check stops
        // set from going past the end.
        if (MapEditState.editingBoundary && activity.boundaryIndex < activity.routeMarkers.size()) {
            GeoPoint guidePoint = marker.getPosition();
            LatLng mLatLng = new LatLng(guidePoint.getLatitude(), guidePoint.getLongitude());
            activity.boundaryPoints.set(activity.boundaryIndex, mLatLng);
            activity.spareGeoPoints.clear();
            for (LatLng point : activity.boundaryPoints)
                activity.spareGeoPoints.add(new GeoPoint(point.latitude, point.longitude));
            // This is worked out before the line is touched, so the colour matches the new shape.
            boolean isSelfIntersecting = MapUtils.isSelfIntersecting(activity.boundaryPoints);
            if (activity.boundaryLine == null) {
                activity.boundaryLine = MapUtils.createBoundaryLine(activity.mapView, activity.boundaryPoints);
            } else {
                activity.boundaryLine.a(activity.spareGeoPoints);
                // These are ARGB colours with alpha 0x77. One is used when the outline crosses
                // itself, the other when it does not.
                activity.boundaryLine.b(isSelfIntersecting ? 0x77FFFF00 : 0x77FF0000);
            }
        }
        if (MapEditState.editingObstacle) {
            activity.pendingPoints.clear();
            for (LatLng point : activity.obstaclePoints)
                activity.pendingPoints.add(new GeoPoint(point.latitude, point.longitude));
            if (activity.obstacleIndex < activity.obstacleMarkers.size()) {
                GeoPoint obstacleGuidePoint = marker.getPosition();
                LatLng mLatLng = new LatLng(obstacleGuidePoint.getLatitude(), obstacleGuidePoint.getLongitude());
                activity.obstaclePoints.set(activity.obstacleIndex, mLatLng);
            }
            if (activity.obstacleLine == null) {
                activity.obstacleLine = MapUtils.createObstacleLine(activity.mapView, activity.obstaclePoints);
            } else {
                activity.obstacleLine.a(activity.pendingPoints);
            }
        }
        // This is reset before summing; otherwise each drag event would add the obstacles again on
        // top of the last total.
        activity.obstacleArea = 0;
        double boundaryArea = MapUtils.calculateArea(activity.boundaryPoints);

        for (int i = 0; i < activity.obstacles.size(); i++) {
            activity.obstacleArea += MapUtils.calculateArea(activity.obstacles.get(i));
        }
        // Example: a boundary of 1000 with obstacles of 150 and 50 gives 800. The result goes
        // negative if the obstacles add up to more than the boundary.
        activity.freeArea = boundaryArea - activity.obstacleArea;
        MapRefresher.refresh(activity.mapView, activity, activity.boundaryPoints, activity.freeArea);
    }

    // Puts the boundary point back to its previous position when the check fails.
    @Override
    public void c(Marker marker) {
        // The point is put back only when isSelfIntersecting returns false. lastLatLng and
        // boundaryIndex come from the last call to a.
        if (MapEditState.editingBoundary && !MapUtils.isSelfIntersecting(activity.boundaryPoints)) {
            activity.boundaryPoints.set(activity.boundaryIndex, activity.lastLatLng);
            activity.spareGeoPoints.set(activity.boundaryIndex, new GeoPoint(activity.lastLatLng.latitude, activity.lastLatLng.longitude));
            activity.boundaryLine.a(activity.spareGeoPoints);
            activity.boundaryLine.b(0x77FFFF00);
            activity.routeMarkers.get(activity.boundaryIndex).setPosition(new GeoPoint(activity.lastLatLng.latitude, activity.lastLatLng.longitude));
            MapRefresher.refresh(activity.mapView, activity, activity.boundaryPoints, activity.freeArea);
        }
    }
}
