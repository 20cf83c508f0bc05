package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.util.geofence.MapRefresher;
import com.calmevel.android.swellpro.util.map.MapPolygonUtil;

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
    public void onMarkerDragStart(Marker marker) {
        if (AppFlags.addingBoundary) {
            // spareGeoPoints is rebuilt as an index-for-index GeoPoint copy of boundaryPoints, so
            // a later set at boundaryIndex lands on the matching entry.
            activity.spareGeoPoints.clear();
            for (LatLng point : activity.boundaryPoints)
                activity.spareGeoPoints.add(new GeoPoint(point.latitude, point.longitude));
            for (int i = 0; i < activity.routeMarkers.size(); i++) {
                if (activity.routeMarkers.get(i).equals(marker)) {
                    activity.boundaryIndex = i;
                    // The position before the drag is kept in lastLatLng so onMarkerDragEnd can put the point
                    // back.
                    activity.lastLatLng = activity.boundaryPoints.get(i);
                    break;
                }
            }
        }
        if (AppFlags.addingObstacle) {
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
    public void onMarkerDrag(Marker marker) {
        // boundaryIndex keeps its last value when onMarkerDragStart found no matching marker. The size check stops
        // set from going past the end, and the marker check skips drags of other markers.
        if (AppFlags.addingBoundary && activity.boundaryIndex < activity.routeMarkers.size()
                && activity.routeMarkers.get(activity.boundaryIndex).equals(marker)) {
            GeoPoint guidePoint = marker.getPosition();
            LatLng mLatLng = new LatLng(guidePoint.getLatitude(), guidePoint.getLongitude());
            activity.boundaryPoints.set(activity.boundaryIndex, mLatLng);
            activity.spareGeoPoints.clear();
            for (LatLng point : activity.boundaryPoints)
                activity.spareGeoPoints.add(new GeoPoint(point.latitude, point.longitude));
            // This is worked out before the line is touched, so the colour matches the new shape.
            boolean isValid = MapPolygonUtil.isValidPolygon(activity.boundaryPoints);
            if (activity.boundaryLine == null) {
                activity.boundaryLine = MapPolygonUtil.addOsmPolygon(activity.mapView, activity.boundaryPoints);
            } else {
                activity.boundaryLine.setPoints(activity.spareGeoPoints);
                // These are ARGB colours with alpha 0x77: yellow for a valid outline, red when it
                // crosses itself.
                activity.boundaryLine.setFillColor(isValid ? 0x77FFFF00 : 0x77FF0000);
            }
        }
        if (AppFlags.addingObstacle) {
            if (activity.obstacleIndex < activity.obstacleMarkers.size()
                    && activity.obstacleMarkers.get(activity.obstacleIndex).equals(marker)) {
                GeoPoint obstacleGuidePoint = marker.getPosition();
                LatLng mLatLng = new LatLng(obstacleGuidePoint.getLatitude(), obstacleGuidePoint.getLongitude());
                activity.obstaclePoints.set(activity.obstacleIndex, mLatLng);
            }
            activity.pendingPoints.clear();
            for (LatLng point : activity.obstaclePoints)
                activity.pendingPoints.add(new GeoPoint(point.latitude, point.longitude));
            if (activity.obstacleLine == null) {
                activity.obstacleLine = MapPolygonUtil.addOsmTranslucentPolygon(activity.mapView, activity.obstaclePoints);
            } else {
                activity.obstacleLine.setPoints(activity.pendingPoints);
            }
        }
        // This is reset before summing; otherwise each drag event would add the obstacles again on
        // top of the last total.
        activity.usedArea = 0;
        double boundaryArea = MapPolygonUtil.calculateArea(activity.boundaryPoints);

        for (int i = 0; i < activity.obstacles.size(); i++) {
            activity.usedArea += MapPolygonUtil.calculateArea(activity.obstacles.get(i));
        }
        // Example: a boundary of 1000 with obstacles of 150 and 50 gives 800. The result goes
        // negative if the obstacles add up to more than the boundary.
        activity.remainingArea = boundaryArea - activity.usedArea;
        MapRefresher.updateArea(activity.mapView, activity, activity.boundaryPoints, activity.remainingArea);
    }

    // Puts the boundary point back to its previous position when the check fails.
    @Override
    public void onMarkerDragEnd(Marker marker) {
        // The point is put back only when isValidPolygon returns false. lastLatLng and
        // boundaryIndex come from the last call to onMarkerDragStart.
        if (AppFlags.addingBoundary && !MapPolygonUtil.isValidPolygon(activity.boundaryPoints)) {
            activity.boundaryPoints.set(activity.boundaryIndex, activity.lastLatLng);
            activity.spareGeoPoints.set(activity.boundaryIndex, new GeoPoint(activity.lastLatLng.latitude, activity.lastLatLng.longitude));
            activity.boundaryLine.setPoints(activity.spareGeoPoints);
            activity.boundaryLine.setFillColor(0x77FFFF00);
            activity.routeMarkers.get(activity.boundaryIndex).setPosition(new GeoPoint(activity.lastLatLng.latitude, activity.lastLatLng.longitude));
            activity.remainingArea = MapPolygonUtil.calculateArea(activity.boundaryPoints) - activity.usedArea;
            MapRefresher.updateArea(activity.mapView, activity, activity.boundaryPoints, activity.remainingArea);
        }
    }
}
