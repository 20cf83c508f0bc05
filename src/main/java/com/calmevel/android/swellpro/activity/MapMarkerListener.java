package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.config.AppFlags;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.calmevel.android.swellpro.util.GeoUtils;
import com.calmevel.android.swellpro.util.map.MapOverlayHelper;
import com.calmevel.android.swellpro.util.map.SurveyPolygonHelper;
import com.calmevel.android.tta_pro.R;

/**
 * Listens on no-fly, work-area and route markers. onMarkerDragStart records which marker matched and
 * snapshots the lists. onMarkerDragEnd writes the marker position back, redraws, and recomputes the area.
 */
class MapMarkerListener implements GoogleMap.OnMarkerDragListener {

    private final FlightCheckActivity activity;

    MapMarkerListener(FlightCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMarkerDragStart(Marker item) {
        // The loops do not break, so with duplicate markers the last match wins. With no match,
        // noFlyMarkerIndex keeps its value, and onMarkerDragEnd treats -1 as none.
        for (int i = 0; i < activity.noFlyMarkers.size(); i++) {
            if (activity.noFlyMarkers.get(i).equals(item)) {
                activity.noFlyMarkerIndex = i;
            }
        }
        if (AppFlags.addingPoint) {
            for (int i = 0; i < activity.pointMarkers.size(); i++) {
                if (activity.pointMarkers.get(i).equals(item)) {
                    activity.selectedPointIndex = i;
                }
            }
            // prevPoints keeps the polygon as it was, so onMarkerDragEnd can check the changed vertex against
            // it.
            activity.prevPoints.clear();
            activity.prevPoints.addAll(activity.routePoints);
            // pendingUpdate is the value addPolygon last returned in onMarkerDragEnd, and it is null until then.
            if (activity.pendingUpdate != null) {
                activity.pendingUpdate.remove();
            }
        }
        if (AppFlags.addingObstacle) {
            for (int i = 0; i < activity.obstacleMarkers.size(); i++) {
                if (activity.obstacleMarkers.get(i).equals(item)) {
                    activity.selectedObstacleIndex = i;
                }
            }
            activity.routeCopy.clear();
            activity.routeCopy.addAll(activity.obstaclePoints);
            // routeOverlays holds every highlight polygon that onMarkerDragEnd has added.
            for (com.google.android.gms.maps.model.Polygon overlay : activity.routeOverlays) {
                overlay.remove();
            }
        }
    }

    @Override
    public void onMarkerDrag(Marker item) {

    }

    @Override
    public void onMarkerDragEnd(Marker item) {
        if (activity.noFlyMarkerIndex != -1) {
            MapOverlayHelper.clearDistanceLines(activity.map);
            MapOverlayHelper.clearBufferCircles(activity.map);
            activity.noFlyMarkers.set(activity.noFlyMarkerIndex, item);
            // Reset to -1 so that a later onMarkerDragEnd with no matched marker leaves noFlyMarkers alone.
            activity.noFlyMarkerIndex = -1;
            // A distance line is drawn only when exactly two no-fly markers exist.
            if (activity.noFlyMarkers.size() == 2) {
                MapOverlayHelper.addDistanceLine(activity.map, activity.noFlyMarkers);
            }
        }

        if (AppFlags.addingPoint) {
            // A new polygon is drawn only when the index is within pointMarkers and
            // isValidInsertion returns false. Otherwise the blue2 toast is shown.
            if (activity.selectedPointIndex < activity.pointMarkers.size()) {
                activity.routePoints.set(activity.selectedPointIndex, item.getPosition());
            }
            boolean intersect = SurveyPolygonHelper.isValidInsertion(activity.prevPoints, activity.selectedPointIndex, activity.routePoints);
            if (activity.selectedPointIndex < activity.pointMarkers.size() && !intersect) {
                activity.pendingUpdate = SurveyPolygonHelper.addBoundaryPolygon(activity.map, activity.routePoints);
            } else {
                Toast.makeText(activity, activity.getString(R.string.blue2), Toast.LENGTH_SHORT).show();
            }
        }
        if (AppFlags.addingObstacle) {
            // Same rule for routes: a highlight polygon is drawn only when the index is in range
            // and isValidInsertion returns false.
            if (activity.selectedObstacleIndex < activity.obstacleMarkers.size()) {
                activity.obstaclePoints.set(activity.selectedObstacleIndex, item.getPosition());
            }
            boolean intersect2 = SurveyPolygonHelper.isValidInsertion(activity.routeCopy, activity.selectedObstacleIndex, activity.obstaclePoints);
            if (activity.selectedObstacleIndex < activity.obstacleMarkers.size() && !intersect2) {
                activity.routeOverlay = SurveyPolygonHelper.addHighlightPolygon(activity.map, activity.obstaclePoints);
                activity.routeOverlays.add(activity.routeOverlay);
            } else {
                Toast.makeText(activity, activity.getString(R.string.blue2), Toast.LENGTH_SHORT).show();
            }
        }

        // Work area minus the obstacle areas
        activity.obstacleArea = 0;
        // Recomputed on every onMarkerDragEnd, even when no marker matched. A work area of 1000 with obstacle
        // groups of 150 and 50 gives a netArea of 800.
        double totalArea = GeoUtils.polygonArea(activity.routePoints);
        for (int i = 0; i < activity.obstacles.size(); i++) {
            activity.obstacleArea += GeoUtils.polygonArea(activity.obstacles.get(i));
        }
        activity.netArea = totalArea - activity.obstacleArea;
        SurveyPolygonHelper.showAreaLabel(activity.map, activity, activity.routePoints, activity.netArea);
    }
}
