/*
 * Keeps map overlays and areas in step with marker drags on the home map. onMarkerDragStart
 * records which boundary vertex or obstacle point is held, and also the start position of a
 * boundary vertex. onMarkerDrag writes the new position into the matching list, redraws the
 * polygon and recomputes the remaining area. onMarkerDragEnd puts an invalid boundary back. The
 * drag and end handlers rely on the indices set at the start, and AppFlags.editingBoundary and
 * editingObstacle choose which lists are changed.
 */
package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.util.map.MapPolygonUtil;

class HomeMarkerDragListener implements AMap.OnMarkerDragListener {
    final HomeActivity activity;
    HomeMarkerDragListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }
    @Override
    public void onMarkerDrag(Marker marker) {
        // Aid lines have three points, and only the middle one follows its marker; lists of any
        // other size are left alone.
        if (marker.equals(activity.aidMarker1) && activity.leftAidPoints.size() == 3) {
            activity.aidMarker1.setPosition(marker.getPosition());
            activity.leftAidPoints.set(1, activity.aidMarker1.getPosition());
            activity.aidLine1.setPoints(activity.leftAidPoints);
        }
        if (marker.equals(activity.aidMarker2) && activity.rightAidPoints.size() == 3) {
            activity.aidMarker2.setPosition(marker.getPosition());
            activity.rightAidPoints.set(1, activity.aidMarker2.getPosition());
            activity.aidLine2.setPoints(activity.rightAidPoints);
        }

        if (AppFlags.editingBoundary) {
            // selectedVertex is set in onMarkerDragStart. The bound check keeps it inside the
            // marker list, and the marker check skips drags of other markers.
            if(activity.selectedVertex < activity.pointMarkers.size()
                    && activity.pointMarkers.get(activity.selectedVertex).equals(marker)) {
                activity.workPoints.set(activity.selectedVertex, marker.getPosition());
                boolean isValid = MapPolygonUtil.isValidPolygon(activity.workPoints);
                // The first drag creates the polygon; the fill colour is set only on later drags.
                if (activity.workPolygon == null) {
                    activity.workPolygon = MapPolygonUtil.addPolygon(activity.aMap, activity.workPoints);
                } else {
                    activity.workPolygon.setPoints(activity.workPoints);
                    // semi-transparent yellow when valid, red when invalid
                    activity.workPolygon.setFillColor(isValid ? 0x77FFFF00 : 0x77FF0000);
                }

            }
        }
        if (AppFlags.editingObstacle) {
            if (activity.selectedPoint < activity.draftMarkers.size()
                    && activity.draftMarkers.get(activity.selectedPoint).equals(marker)) {
                activity.draftObstacle.set(activity.selectedPoint, marker.getPosition());
            }
            // The obstacle polygon is redrawn on every drag while obstacles are being edited, even
            // when the dragged marker is not one of the draft markers.
            if (activity.obstaclePolygon == null) {
                activity.obstaclePolygon = MapPolygonUtil.addTranslucentPolygon(activity.aMap, activity.draftObstacle);
            } else {
                activity.obstaclePolygon.setPoints(activity.draftObstacle);
            }
        }
        // areaOffset is rebuilt from zero on each drag; otherwise obstacle areas would add up
        // across events. Example: a boundary of 1000 with obstacles of 100 and 50 gives areaOffset
        // 150 and remainArea 850.
        activity.areaOffset = 0;
        double sumArea = MapPolygonUtil.calculateArea(activity.workPoints);
        for (int i = 0; i < activity.obstacles.size(); i++) {
            activity.areaOffset += MapPolygonUtil.calculateArea(activity.obstacles.get(i));
        }
        activity.remainArea = sumArea - activity.areaOffset;

        MapPolygonUtil.drawAreaLabels(activity.aMap, activity, activity.workPoints, activity.remainArea);
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // An invalid boundary is undone when the drag ends. The vertex, polygon and marker return
        // to the start position, the fill goes back to the valid colour, and the area is
        // recomputed with the areaOffset from the last drag.
        if (AppFlags.editingBoundary && !MapPolygonUtil.isValidPolygon(activity.workPoints)) {
            activity.workPoints.set(activity.selectedVertex, activity.dragStartPos);
            activity.workPolygon.setPoints(activity.workPoints);
            activity.workPolygon.setFillColor(0x77FFFF00);
            activity.pointMarkers.get(activity.selectedVertex).setPosition(activity.dragStartPos);
            activity.remainArea = MapPolygonUtil.calculateArea(activity.workPoints) - activity.areaOffset;
            MapPolygonUtil.drawAreaLabels(activity.aMap, activity, activity.workPoints, activity.remainArea);
        }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        if (AppFlags.editingBoundary) {
            // Only the first marker that matches the dragged one is recorded; if none matches,
            // selectedVertex and dragStartPos keep their earlier values.
            for( int i = 0 ; i < activity.pointMarkers.size(); i++) {
                if (activity.pointMarkers.get(i).equals(marker)) {
                    activity.selectedVertex = i;
                    activity.dragStartPos = activity.workPoints.get(i);
                    break;
                }
            }
        }

        if (AppFlags.editingObstacle) {
            for( int i = 0 ; i < activity.draftMarkers.size(); i++) {
                if (activity.draftMarkers.get(i).equals(marker)) {
                    activity.selectedPoint = i;
                    break;
                }
            }
        }
    }
}
