/*
 * Handles marker drags while the activity is drawing a boundary or adding an obstacle. The two
 * modes are checked independently, so both can run on the same drag. The drag start finds the
 * marker's index and removes the drawn polygons. The drag end writes the new position and then
 * either redraws or shows a message.
 */
package com.calmevel.android.swellpro.activity;

import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.calmevel.android.swellpro.util.GeoUtils;
import com.calmevel.android.swellpro.util.map.SurveyPolygonHelper;
import com.calmevel.android.tta_pro.R;

import java.util.Locale;

/**
 * Edits boundary and obstacle markers. onMarkerDragStart snapshots the points before the move.
 * onMarkerDragEnd stores the moved point, checks it against the snapshot, and recomputes the work area.
 */
class FlightMapMarkerListener implements GoogleMap.OnMarkerDragListener {
    final FlightActivity activity;

    FlightMapMarkerListener(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        if (activity.isDrawingBoundary) {
            // The loop does not stop at the first match, so a repeated marker yields the last
            // index. A marker that is not found leaves selectedIndex at its old value.
            for (int i = 0; i < activity.routeMarkers.size(); i++) {
                if (activity.routeMarkers.get(i).equals(marker))
                    activity.selectedIndex = i;
            }
            // This snapshot is the previous shape that isValidInsertion compares against in onMarkerDragEnd.
            activity.boundaryBuffer.clear();
            activity.boundaryBuffer.addAll(activity.boundaryPoints);
            // The old polygon is removed here and redrawn only on an accepted drag end, so a
            // rejected move leaves no boundary polygon on the map.
            if (activity.boundaryPolygon != null)
                activity.boundaryPolygon.remove();
        }

        if (activity.isAddingObstacle) {
            for (int i = 0; i < activity.obstacleMarkers.size(); i++) {
                if (activity.obstacleMarkers.get(i).equals(marker))
                    activity.cachedIndex = i;
            }
            activity.cachedPoints.clear();
            activity.cachedPoints.addAll(activity.obstaclePoints);
            // Every obstacle polygon is removed here, while a drag end adds back one highlight
            // polygon for obstaclePoints.
            for (com.google.android.gms.maps.model.Polygon polygon : activity.obstaclePolygons) {
                polygon.remove();
            }

        }
    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        if (activity.isDrawingBoundary) {
            // The bound is taken from routeMarkers but the index is used on boundaryPoints, so
            // both lists must have the same length.
            if (activity.selectedIndex < activity.routeMarkers.size()) {
                activity.boundaryPoints.set(activity.selectedIndex, marker.getPosition());
            }
            boolean allowMove = SurveyPolygonHelper.isValidInsertion(activity.boundaryBuffer,
                    activity.selectedIndex, activity.boundaryPoints);
            // A redraw happens only when isValidInsertion returns false; otherwise the blue2 message is
            // shown.
            if (activity.selectedIndex < activity.routeMarkers.size() && !allowMove) {
                activity.boundaryPolygon = SurveyPolygonHelper.addBoundaryPolygon(activity.googleMap,
                        activity.boundaryPoints);
            } else {
                Toast.makeText(activity, activity.getString(R.string.blue2), Toast.LENGTH_SHORT).show();
            }
        }

        if (activity.isAddingObstacle) {
            if (activity.cachedIndex < activity.obstacleMarkers.size()) {
                activity.obstaclePoints.set(activity.cachedIndex, marker.getPosition());
            }
            boolean allowMove = SurveyPolygonHelper.isValidInsertion(activity.cachedPoints,
                    activity.cachedIndex, activity.obstaclePoints);
            // Same rule as the boundary case: a false result redraws the obstacle highlight and
            // records it in obstaclePolygons; a true result shows only the blue2 message.
            if (activity.cachedIndex < activity.obstacleMarkers.size() && !allowMove) {
                activity.currentPolygon = SurveyPolygonHelper.addHighlightPolygon(activity.googleMap, activity.obstaclePoints);
                activity.obstaclePolygons.add(activity.currentPolygon);
            } else
                Toast.makeText(activity, activity.getString(R.string.blue2), Toast.LENGTH_SHORT).show();
        }
        // Runs after both mode checks, even when neither mode is on, so every drag end rebuilds
        // the area label from boundaryPoints and obstacleGroups.
        activity.obstacleArea = 0.00;
        double sumarea = GeoUtils.polygonArea(activity.boundaryPoints);
        for (int n = 0; n < activity.obstacleGroups.size(); n++) {
            activity.obstacleArea = activity.obstacleArea + GeoUtils.polygonArea(activity.obstacleGroups.get(n));
        }
        activity.workArea = sumarea - activity.obstacleArea;
        // The area is divided by 666 and shown with one decimal: a work area of 3330 gives S:5.0
        // followed by the acre string.
        activity.tvArea.setText(
                "S:" + String.format(Locale.getDefault(), "%.1f", activity.workArea / 666.0) + activity.getString(R.string.acre));
    }
}
