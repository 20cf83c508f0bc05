/*
 * Handles drags of route and obstacle markers while AppFlags.addingBoundary or
 * AppFlags.addingObstacle is set. At drag end the new position is written into boundaryPoints or
 * obstaclePoints, and the polygon is redrawn only if no edges cross. Either way the remaining area
 * is then recomputed and passed to MapRefresher. If both flags are set, one call handles both
 * modes.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.util.geofence.MapRefresher;

import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.util.map.MapOverlayManager;
import com.calmevel.android.swellpro.util.map.MapPolygonUtil;
import com.calmevel.android.tta_pro.R;

import org.osmdroid.util.GeoPoint;

/**
 * Edits the boundary and obstacle polygons by marker drag. onMarkerDragStart records which point moves and copies
 * the list before the move.
 */
class MarkerEventListener implements org.osmdroid.views.overlay.Marker.OnMarkerDragListener {
    final GoogleChinaActivity activity;

    MarkerEventListener(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    /**
     * Intermediate positions are ignored; the point lists change only in onMarkerDragEnd.
     */
    @Override
    public void onMarkerDrag(org.osmdroid.views.overlay.Marker paramMapMarker) {
    }

    @Override
    public void onMarkerDragEnd(org.osmdroid.views.overlay.Marker markerO) {
        if (AppFlags.addingBoundary){
            // The index comes from onMarkerDragStart. set() needs boundaryPoints to hold at least
            // as many entries as routeMarkers.
            if (activity.boundaryIndex < activity.routeMarkers.size()) {
                GeoPoint geoPoint=markerO.getPosition();
                LatLng latLng = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
                activity.boundaryPoints.set(activity.boundaryIndex, latLng);
            }

            // The edited list is checked against the copy taken in onMarkerDragStart; a crossing edge blocks the
            // redraw.
            boolean cross2 = MapPolygonUtil.hasEdgeCrossing(activity.scratchPoints, activity.boundaryIndex, activity.boundaryPoints);
            if (activity.boundaryIndex < activity.routeMarkers.size()&&!cross2) {
                activity.boundaryLine = MapPolygonUtil.addOsmPolygon(activity.mapView, activity.boundaryPoints);
            }  else {
                // When edges cross, the moved point stays in boundaryPoints and the polygon
                // removed at drag start is not added back.
                Toast.makeText(activity, activity.getString(R.string.blue2), Toast.LENGTH_SHORT).show();
            }
        }

        if (AppFlags.addingObstacle){
            // Obstacle edits use obstacleIndex as the point index.
            if (activity.obstacleIndex < activity.obstacleMarkers.size()) {
                GeoPoint geoPoint=markerO.getPosition();
                LatLng latLng = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
                activity.obstaclePoints.set(activity.obstacleIndex, latLng);
            }

            boolean cross2 = MapPolygonUtil.hasEdgeCrossing(activity.obstaclePointsBackup, activity.obstacleIndex, activity.obstaclePoints);
            if (activity.obstacleIndex < activity.obstacleMarkers.size()&&!cross2) {
                activity.obstacleLine = MapPolygonUtil.addOsmTranslucentPolygon(activity.mapView, activity.obstaclePoints);
                // Each accepted redraw is appended to obstacleLines. All of these are taken off
                // the map in onMarkerDragStart before the next drag.
                activity.obstacleLines.add(activity.obstacleLine);
            } else {
                Toast.makeText(activity, activity.getString(R.string.blue2), Toast.LENGTH_SHORT).show();
            }
        }

        // Remaining area is the boundary area minus the sum over obstacles. For example, a
        // boundary of 1000 with obstacles of 200 and 50 gives usedArea 250 and remainingArea 750.
        // usedArea is reset first so it does not build up across drags.
        activity.usedArea=0;
        double v = MapPolygonUtil.calculateArea(activity.boundaryPoints);
        // The sum uses the stored obstacles list, not the obstaclePoints being edited.
        for (int i = 0; i < activity.obstacles.size(); i++) {
            activity.usedArea+= MapPolygonUtil.calculateArea(activity.obstacles.get(i));
        }
        activity.remainingArea =v-activity.usedArea;
        MapRefresher.updateArea(activity.mapView,activity,activity.boundaryPoints,activity.remainingArea );
    }

    //拖拽开始
    @Override
    public void onMarkerDragStart(org.osmdroid.views.overlay.Marker markerO) {
        if (AppFlags.addingBoundary){
            //拖得是哪一个marker
            for (int i = 0; i < activity.routeMarkers.size(); i++) {
                if (activity.routeMarkers.get(i).equals(markerO)){
                    activity.boundaryIndex =i;
                }
            }
            // The list is cleared before refilling so the copy holds exactly the pre-drag points.
            activity.scratchPoints.clear();
            //拖拽前先把之前的点copy一个
            activity.scratchPoints.addAll(activity.boundaryPoints);
            if (activity.boundaryLine != null) {
                activity.mapView.getOverlays().remove(activity.boundaryLine);
            }
        }
        if (AppFlags.addingObstacle){
            for (int i = 0; i < activity.obstacleMarkers.size(); i++) {
                if (activity.obstacleMarkers.get(i).equals(markerO)){
                    activity.obstacleIndex =i;
                }
            }
            activity.obstaclePointsBackup.clear();
            //拖拽前先把之前的点copy一个
            activity.obstaclePointsBackup.addAll(activity.obstaclePoints);

            // Every polygon recorded in obstacleLines is removed, not only this obstacle's; the
            // list itself is not cleared.
            for (org.osmdroid.views.overlay.Polygon obstaclePolygon : activity.obstacleLines) {
                activity.mapView.getOverlays().remove(obstaclePolygon);
            }
        }
    }
}
