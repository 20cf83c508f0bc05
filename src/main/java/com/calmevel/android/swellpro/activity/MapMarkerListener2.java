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
class MapMarkerListener2 implements GoogleMap.OnMarkerDragListener {
    final FlightActivity activity;

    MapMarkerListener2(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        if (activity.editingBoundary) {
            // If no marker matches, selectedBoundaryIndex keeps its previous value.
            for (int i = 0; i < activity.boundaryMarkers.size(); i++) {
                if (activity.boundaryMarkers.get(i).equals(marker))
                    activity.selectedBoundaryIndex = i;
            }
            // This snapshot is the previous shape that isValidInsertion compares against in onMarkerDragEnd.
            activity.previousBoundaryPoints.clear();
            activity.previousBoundaryPoints.addAll(activity.boundaryPoints);
            if (activity.boundaryPolygon != null)
                activity.boundaryPolygon.remove();
        }

        if (activity.editingObstacle) {
            for (int i = 0; i < activity.obstacleMarkers.size(); i++) {
                if (activity.obstacleMarkers.get(i).equals(marker))
                    activity.selectedObstacleIndex = i;
            }
            activity.previousObstaclePoints.clear();
            activity.previousObstaclePoints.addAll(activity.obstaclePoints);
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
        if (activity.editingBoundary) {
            // The index is checked against the marker count, not the point count, so both lists
            // must stay the same length.
            if (activity.selectedBoundaryIndex < activity.boundaryMarkers.size()) {
                activity.boundaryPoints.set(activity.selectedBoundaryIndex, marker.getPosition());
            }
            boolean allowMove = SurveyPolygonHelper.isValidInsertion(activity.previousBoundaryPoints,
                    activity.selectedBoundaryIndex, activity.boundaryPoints);
            // A redraw happens only when isValidInsertion returns false; otherwise the blue2 message is
            // shown.
            if (activity.selectedBoundaryIndex < activity.boundaryMarkers.size() && !allowMove) {
                activity.boundaryPolygon = SurveyPolygonHelper.addBoundaryPolygon(activity.googleMap,
                        activity.boundaryPoints);
            } else {
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, activity.getString(R.string.blue2), 0).show();
            }
        }

        if (activity.editingObstacle) {
            if (activity.selectedObstacleIndex < activity.obstacleMarkers.size()) {
                activity.obstaclePoints.set(activity.selectedObstacleIndex, marker.getPosition());
            }
            boolean allowMove = SurveyPolygonHelper.isValidInsertion(activity.previousObstaclePoints,
                    activity.selectedObstacleIndex, activity.obstaclePoints);
            if (activity.selectedObstacleIndex < activity.obstacleMarkers.size() && !allowMove) {
                activity.obstaclePolygon = SurveyPolygonHelper.addHighlightPolygon(activity.googleMap, activity.obstaclePoints);
                activity.obstaclePolygons.add(activity.obstaclePolygon);
            } else
                Toast.makeText(activity, activity.getString(R.string.blue2), 0).show();
        }
        // Obstacle area is reset and re-summed on every call so it is never counted twice. The
        // work area is the boundary area minus all obstacle areas.
        activity.obstacleArea = 0.00;
        double sumarea = GeoUtils.polygonArea(activity.boundaryPoints);
        for (int n = 0; n < activity.obstaclePointLists.size(); n++) {
            activity.obstacleArea = activity.obstacleArea + GeoUtils.polygonArea(activity.obstaclePointLists.get(n));
        }
        activity.workArea = sumarea - activity.obstacleArea;
        // The label divides by 666.0, e.g. a workArea of 3330 shows S:5.0.
        activity.areaText.setText(
                "S:" + String.format(Locale.getDefault(), "%.1f", activity.workArea / 666.0) + activity.getString(R.string.acre));
    }
}
