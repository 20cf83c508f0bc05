/*
 * Handles marker taps on the home map in edit mode. A tap on a path vertex selects it and draws
 * the arrows beside it. A tap on one of those arrows chooses where the route starts and refreshes
 * the route. Every tap returns true, whether or not edit mode is on.
 */
package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.util.map.MapPolygonUtil;

class HomeMarkerClickListener implements AMap.OnMarkerClickListener {
    final HomeActivity activity;
    HomeMarkerClickListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (AppFlags.editMode) {
            AppFlags.markerTapped = true;
            for (int i = 0; i < activity.pathPoints.size(); i++) {
                LatLng pos = (LatLng) activity.pathPoints.get(i);
                // Vertices are matched to pathPoints by position equality, so the first point
                // equal to the marker's position is the one selected.
                if (pos.equals(marker.getPosition())) {
                    activity.selectedIndex = i;
                    MapPolygonUtil.showFocusMarker(marker.getPosition(), activity.aMap, true);
                    activity.prevArrow = MapPolygonUtil.addPreviousMidpointMarker(activity.pathPoints, activity.selectedIndex, activity.aMap);
                    activity.nextArrow = MapPolygonUtil.addMidpointMarker(activity.pathPoints, activity.selectedIndex, activity.aMap);
                    break;
                }
            }

            if (marker.equals(activity.prevArrow)) {
                MapPolygonUtil.showFocusMarker(activity.prevArrow.getPosition(), activity.aMap, false);

                // Previous arrow: the route starts on the line before the vertex, wrapping at 0.
                // For example, five points with selectedIndex 0 give startLineIndex 4, with
                // startPointIndex 1.
                activity.startLineIndex = activity.selectedIndex == 0 ? activity.pathPoints.size() - 1 : activity.selectedIndex - 1;
                activity.startPointIndex = 1;
                activity.refreshRoute();
            }

            if (marker.equals(activity.nextArrow)) {
                MapPolygonUtil.showFocusMarker(activity.nextArrow.getPosition(), activity.aMap, false);
                // Next arrow: the route starts on the line that begins at the selected vertex,
                // with startPointIndex 0.
                activity.startLineIndex = activity.selectedIndex;
                activity.startPointIndex = 0;
                activity.refreshRoute();
            }

            return true;
        } else {
            return true;
        }
    }
}
