/*
 * Handles marker taps while AppConfig.editMode is on, for editing the polygon held in the
 * activity's pathPoints. Tapping a vertex selects it, stores its index, focuses it, and adds arrow
 * markers at the midpoints of its neighbouring edges. Tapping one of those arrows recalculates
 * that edge through activity.recalc and rebuilds the route.
 */
package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.util.map.MapPolygonUtil;

class MarkerClickListener3 implements AMap.OnMarkerClickListener {
    private final HomeActivity activity;

    MarkerClickListener3(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (AppConfig.editMode) {
            // This flag is set on every tap in edit mode, including taps on markers that match
            // neither a vertex nor an arrow.
            AppConfig.markerSelected = true;
            //if the clicked marker is a vertex, select it and show the midpoint markers next to it
            for (int i = 0; i < activity.pathPoints.size(); i++) {
                // Vertices are matched by position equality, and the first matching vertex wins.
                if (!activity.pathPoints.get(i).equals(marker.getPosition()))
                    continue;
                activity.selectedIndex = i;
                MapPolygonUtil.showFocusMarker(marker.getPosition(), activity.aMap, true);
                activity.prevArrow = MapPolygonUtil.addPreviousMidpointMarker(activity.pathPoints, activity.selectedIndex, activity.aMap);
                activity.nextArrow = MapPolygonUtil.addMidpointMarker(activity.pathPoints, activity.selectedIndex, activity.aMap);
                break;
            }

            if (marker.equals(activity.prevArrow)) {
                MapPolygonUtil.showFocusMarker(activity.prevArrow.getPosition(), activity.aMap, false);
                // The first vertex's previous edge wraps to the closing edge: with 4 vertices,
                // selecting index 0 gives recalc(3, 0).
                if (activity.selectedIndex == 0)//if this first point
                    activity.recalc(activity.pathPoints.size() - 1, 0);
                else
                    activity.recalc(activity.selectedIndex - 1, activity.selectedIndex);
                activity.refreshRoute();
            }
            if (marker.equals(activity.nextArrow)) {
                MapPolygonUtil.showFocusMarker(activity.nextArrow.getPosition(), activity.aMap, false);
                // The last vertex's next edge is also the closing edge, so with 4 vertices, index
                // 3 gives recalc(3, 0).
                if (activity.selectedIndex == activity.pathPoints.size() - 1)//if this last point
                    activity.recalc(activity.pathPoints.size() - 1, 0);
                else
                    activity.recalc(activity.selectedIndex, activity.selectedIndex + 1);
                activity.refreshRoute();
            }

        }

        // Returning true marks the tap as consumed, whether or not edit mode is on.
        return true;
    }
}
