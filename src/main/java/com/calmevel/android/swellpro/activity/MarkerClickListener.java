/*
 * Marker click handler for edit mode. Tapping a route vertex focuses it and places two split
 * markers on the edges next to it. Tapping one of those split markers sets the route start on that
 * edge and replans the route. Outside edit mode, clicks are consumed with no effect.
 */
package com.calmevel.android.swellpro.activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.util.map.SurveyPolygonHelper;

class MarkerClickListener implements GoogleMap.OnMarkerClickListener {

    private final FlightCheckActivity activity;

    MarkerClickListener(FlightCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Both branches return true, so the map never runs its default marker click behaviour of
        // showing an info window and moving the camera to the marker.
        if (AppConfig.editMode) {
            AppConfig.markerSelected = true;
            // Vertices are matched by equality with the marker position, and the first match wins.
            for (int i = 0; i < activity.expandedRoute.size(); i++) {
                if (activity.expandedRoute.get(i).equals(marker.getPosition())) {
                    activity.startBlock = i;
                    SurveyPolygonHelper.setFocusedMarker(marker.getPosition(), activity.map, true);
                    activity.prevSplitMarker = SurveyPolygonHelper.addPrevEdgeMarker(activity.expandedRoute, activity.startBlock, activity.map);
                    activity.nextSplitMarker = SurveyPolygonHelper.addEdgeMidMarker(activity.expandedRoute, activity.startBlock, activity.map);
                    break;
                }
            }

            // The previous split marker's edge runs from startBlock-1 to startBlock. With
            // startBlock 0 it wraps to the closing edge, so with 5 vertices it uses edge 4 to 0.
            if (marker.equals(activity.prevSplitMarker)) {
                SurveyPolygonHelper.setFocusedMarker(activity.prevSplitMarker.getPosition(), activity.map, false);
                if (activity.startBlock == 0) {
                    activity.startOnEdge(activity.expandedRoute.size() - 1, 0);
                } else {
                    activity.startOnEdge(activity.startBlock - 1, activity.startBlock);
                }
                activity.planRoute();
            }
            if (marker.equals(activity.nextSplitMarker)) {
                SurveyPolygonHelper.setFocusedMarker(activity.nextSplitMarker.getPosition(), activity.map, false);
                // For the last vertex the next edge is the closing one, so with 5 vertices and
                // startBlock 4 it uses edge 4 to 0.
                if (activity.startBlock == activity.expandedRoute.size() - 1) {
                    activity.startOnEdge(activity.expandedRoute.size() - 1, 0);
                } else {
                    activity.startOnEdge(activity.startBlock, activity.startBlock + 1);
                }
                activity.planRoute();
            }
            return true;
        } else {
            return true;
        }
    }
}
