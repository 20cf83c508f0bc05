package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.util.map.MapPolygonUtil;

/**
 * Keeps guide lines and the edited and split polygons in step with a dragged marker. It restores a
 * vertex when a drag leaves the polygon invalid.
 */
class HomeMarkerDragListener implements AMap.OnMarkerDragListener {
    final HomeActivity activity;
    HomeMarkerDragListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }
    @Override
    public void onMarkerDrag(Marker marker) {
        // A guide line updates only when it has exactly 3 points. Its middle point, index 1,
        // follows the guide marker.
        if (marker.equals(activity.leftGuideMarker) && activity.leftGuidePoints.size() == 3) {
            activity.leftGuideMarker.setPosition(marker.getPosition());
            activity.leftGuidePoints.set(1, activity.leftGuideMarker.getPosition());
            activity.leftGuideLine.setPoints(activity.leftGuidePoints);
        }
        if (marker.equals(activity.rightGuideMarker) && activity.rightGuidePoints.size() == 3) {
            activity.rightGuideMarker.setPosition(marker.getPosition());
            activity.rightGuidePoints.set(1, activity.rightGuideMarker.getPosition());
            activity.rightGuideLine.setPoints(activity.rightGuidePoints);
        }

        if (AppFlags.polygonMode) {
            // selectedVertex is set in onMarkerDragStart. The bound check keeps it inside the
            // marker list.
            if(activity.selectedVertex < activity.vertexMarkers.size()) {
                activity.vertices.set(activity.selectedVertex, marker.getPosition());
                boolean isValid = MapPolygonUtil.isValidPolygon(activity.vertices);
                if (activity.vertexPolygon == null) {
                    activity.vertexPolygon = MapPolygonUtil.addPolygon(activity.aMap, activity.vertices);
                } else {
                    activity.vertexPolygon.setPoints(activity.vertices);
                    // semi-transparent yellow when valid, red when invalid
                    activity.vertexPolygon.setFillColor(isValid ? 0x77FFFF00 : 0x77FF0000);
                }

            }
        }
        if (AppFlags.splitMode) {
            if (activity.selectedPoint < activity.splitMarkers.size()) {
                activity.splitPoints.set(activity.selectedPoint, marker.getPosition());
            }
            if (activity.splitPolygon == null) {
                activity.splitPolygon = MapPolygonUtil.addTranslucentPolygon(activity.aMap, activity.splitPoints);
            } else {
                activity.splitPolygon.setPoints(activity.splitPoints);
            }
        }
        // totalDistance sums the polygon areas of all segments. offsetDistance is the vertex
        // polygon area minus that sum, e.g. 1000 - (300 + 200) = 500.
        activity.totalDistance = 0;
        double sumArea = MapPolygonUtil.calculateArea(activity.vertices);
        for (int i = 0; i < activity.segments.size(); i++) {
            activity.totalDistance += MapPolygonUtil.calculateArea(activity.segments.get(i));
        }
        activity.offsetDistance = sumArea - activity.totalDistance;

        MapPolygonUtil.drawAreaLabels(activity.aMap, activity, activity.vertices, activity.offsetDistance);
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // If the drag ends on an invalid polygon, the vertex and its marker return to the
        // drag-start position and the fill returns to yellow.
        if (AppFlags.polygonMode && !MapPolygonUtil.isValidPolygon(activity.vertices)) {
            activity.vertices.set(activity.selectedVertex, activity.dragStartPos);
            activity.vertexPolygon.setPoints(activity.vertices);
            activity.vertexPolygon.setFillColor(0x77FFFF00);
            activity.vertexMarkers.get(activity.selectedVertex).setPosition(activity.dragStartPos);
            MapPolygonUtil.drawAreaLabels(activity.aMap, activity, activity.vertices, activity.offsetDistance);
        }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        if (AppFlags.polygonMode) {
            // Records which vertex is dragged and where it started, so onMarkerDragEnd can restore
            // it.
            for( int i = 0 ; i < activity.vertexMarkers.size(); i++) {
                if (activity.vertexMarkers.get(i).equals(marker)) {
                    activity.selectedVertex = i;
                    activity.dragStartPos = activity.vertices.get(i);
                    break;
                }
            }
        }

        if (AppFlags.splitMode) {
            // Records the index of the dragged split marker, which onMarkerDrag uses to update
            // splitPoints.
            for( int i = 0 ; i < activity.splitMarkers.size(); i++) {
                if (activity.splitMarkers.get(i).equals(marker)) {
                    activity.selectedPoint = i;
                    break;
                }
            }
        }
    }
}
