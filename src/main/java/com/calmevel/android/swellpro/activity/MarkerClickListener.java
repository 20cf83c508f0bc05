package com.calmevel.android.swellpro.activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.util.map.SurveyPolygonHelper;

/**
 * In edit mode, a tap on a vertex focuses it and adds markers on its two neighbouring edges. A tap
 * on one of those edge markers updates that edge and rebuilds the route.
 */
class MarkerClickListener implements GoogleMap.OnMarkerClickListener {

    private final FlightCheckActivity activity;

    MarkerClickListener(FlightCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Both branches return true, so the click is always consumed and the map's default marker
        // behaviour never runs.
        if (AppConfig.editMode) {
            AppConfig.markerSelected = true;
            // Vertices are matched by equality with the marker position, and the first match wins.
            for (int i = 0; i < activity.copyAreaPoints.size(); i++) {
                if (activity.copyAreaPoints.get(i).equals(marker.getPosition())) {
                    activity.startBlock = i;
                    SurveyPolygonHelper.setFocusedMarker(marker.getPosition(), activity.googleMap, true);
                    activity.prevEdgeMarker = SurveyPolygonHelper.addPrevEdgeMarker(activity.copyAreaPoints, activity.startBlock, activity.googleMap);
                    activity.nextEdgeMarker = SurveyPolygonHelper.addEdgeMidMarker(activity.copyAreaPoints, activity.startBlock, activity.googleMap);
                    break;
                }
            }

            if (marker.equals(activity.prevEdgeMarker)) {
                SurveyPolygonHelper.setFocusedMarker(activity.prevEdgeMarker.getPosition(), activity.googleMap, false);
                // Edges wrap around. With 5 vertices, the edge before vertex 0 is (4, 0), and so
                // is the edge after vertex 4.
                if (activity.startBlock == 0) {
                    activity.updateAreaPolygonSafe(activity.copyAreaPoints.size() - 1, 0);
                } else {
                    activity.updateAreaPolygonSafe(activity.startBlock - 1, activity.startBlock);
                }
                activity.rebuildRoute();
            }
            if (marker.equals(activity.nextEdgeMarker)) {
                SurveyPolygonHelper.setFocusedMarker(activity.nextEdgeMarker.getPosition(), activity.googleMap, false);
                if (activity.startBlock == activity.copyAreaPoints.size() - 1) {
                    activity.updateAreaPolygonSafe(activity.copyAreaPoints.size() - 1, 0);
                } else {
                    activity.updateAreaPolygonSafe(activity.startBlock, activity.startBlock + 1);
                }
                activity.rebuildRoute();
            }
            return true;
        } else {
            return true;
        }
    }
}
