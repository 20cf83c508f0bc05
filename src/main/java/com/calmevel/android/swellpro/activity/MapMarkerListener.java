package com.calmevel.android.swellpro.activity;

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
        if (activity.drawingPoints) {
            for (int i = 0; i < activity.areaMarkers.size(); i++) {
                if (activity.areaMarkers.get(i).equals(item)) {
                    activity.startIndex = i;
                }
            }
            // prevPoints keeps the polygon as it was, so onMarkerDragEnd can check the changed vertex against
            // it.
            activity.prevPoints.clear();
            activity.prevPoints.addAll(activity.workAreaPoints);
            // pendingUpdate is the value addPolygon last returned in onMarkerDragEnd, and it is null until then.
            if (activity.pendingUpdate != null) {
                activity.pendingUpdate.remove();
            }
        }
        if (activity.routeMode) {
            for (int i = 0; i < activity.routeMarkers.size(); i++) {
                if (activity.routeMarkers.get(i).equals(item)) {
                    activity.pointCount = i;
                }
            }
            activity.routeCopy.clear();
            activity.routeCopy.addAll(activity.routeSource);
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
            MapOverlayHelper.clearDistanceLines(activity.googleMap);
            MapOverlayHelper.clearBufferCircles(activity.googleMap);
            activity.noFlyMarkers.set(activity.noFlyMarkerIndex, item);
            // Reset to -1 so that a later onMarkerDragEnd with no matched marker leaves noFlyMarkers alone.
            activity.noFlyMarkerIndex = -1;
            // A distance line is drawn only when exactly two no-fly markers exist.
            if (activity.noFlyMarkers.size() == 2) {
                MapOverlayHelper.addDistanceLine(activity.googleMap, activity.noFlyMarkers);
            }
        }

        if (activity.drawingPoints) {
            // A new polygon is drawn only when the index is within areaMarkers and
            // isValidInsertion returns false. Otherwise the blue2 toast is shown.
            if (activity.startIndex < activity.areaMarkers.size()) {
                activity.workAreaPoints.set(activity.startIndex, item.getPosition());
            }
            boolean intersect = SurveyPolygonHelper.isValidInsertion(activity.prevPoints, activity.startIndex, activity.workAreaPoints);
            if (activity.startIndex < activity.areaMarkers.size() && !intersect) {
                activity.pendingUpdate = SurveyPolygonHelper.addPolygon(activity.googleMap, activity.workAreaPoints);
            } else {
                Toast.makeText(activity, activity.getString(R.string.blue2), Toast.LENGTH_SHORT).show();
            }
        }
        if (activity.routeMode) {
            // Same rule for routes: a highlight polygon is drawn only when the index is in range
            // and isValidInsertion returns false.
            if (activity.pointCount < activity.routeMarkers.size()) {
                activity.routeSource.set(activity.pointCount, item.getPosition());
            }
            boolean intersect2 = SurveyPolygonHelper.isValidInsertion(activity.routeCopy, activity.pointCount, activity.routeSource);
            if (activity.pointCount < activity.routeMarkers.size() && !intersect2) {
                activity.routeOverlay = SurveyPolygonHelper.addHighlightPolygon(activity.googleMap, activity.routeSource);
                activity.routeOverlays.add(activity.routeOverlay);
            } else {
                Toast.makeText(activity, activity.getString(R.string.blue2), Toast.LENGTH_SHORT).show();
            }
        }

        // Work area minus the obstacle areas
        activity.totalObstacleArea = 0;
        // Recomputed on every onMarkerDragEnd, even when no marker matched. A work area of 1000 with obstacle
        // groups of 150 and 50 gives a remainingArea of 800.
        double totalArea = GeoUtils.polygonArea(activity.workAreaPoints);
        for (int i = 0; i < activity.routeGroups.size(); i++) {
            activity.totalObstacleArea += GeoUtils.polygonArea(activity.routeGroups.get(i));
        }
        activity.remainingArea = totalArea - activity.totalObstacleArea;
        SurveyPolygonHelper.showAreaLabel(activity.googleMap, activity, activity.workAreaPoints, activity.remainingArea);
    }
}
