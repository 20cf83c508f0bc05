package com.calmevel.android.swellpro.activity;

import com.google.android.gms.maps.model.LatLng;
import com.calmevel.android.swellpro.util.map.SurveyPolygonHelper;
import com.calmevel.android.swellpro.view.PathEditListener;

import java.util.ArrayList;

/**
 * Each mode passes a different count (0 to 3) to the SurveyPolygonHelper shift helpers, applies it
 * to the polygon vertices and the obstacle groups, and then rebuilds the route.
 */
class PathModeListener implements PathEditListener {

    private final FlightCheckActivity activity;

    PathModeListener(FlightCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeft() {
        // Nothing runs before the map is ready, because markers are drawn on googleMap.
        if (activity.mapReady) {
            ArrayList<LatLng> shifted = SurveyPolygonHelper.shiftPoints(activity.copyAreaPoints, 1);
            // The list is cleared and refilled in place rather than reassigned, so every holder of
            // copyAreaPoints sees the new order.
            activity.copyAreaPoints.clear();
            activity.copyAreaPoints.addAll(shifted);
            SurveyPolygonHelper.showVertexMarkers(activity.copyAreaPoints, activity.googleMap);
            // Groups are shifted only when the first group has points. An empty first group leaves
            // every group unchanged.
            if(activity.routeGroups.size()>0){
                if(activity.routeGroups.get(0).size()>0){
                    // Groups are shifted against the already shifted vertices, so this step must
                    // follow the copyAreaPoints update.
                    ArrayList<ArrayList<LatLng>> list =SurveyPolygonHelper.shiftPathGroups(activity.copyAreaPoints, activity.routeGroups, 1);
                    activity.routeGroups.clear();
                    activity.routeGroups.addAll(list);
                }
            }
            // The route is rebuilt whether or not the groups changed.
            activity.rebuildRoute();
        }
    }

    @Override
    public void onRight() {
        if (activity.mapReady) {
            ArrayList<LatLng> shifted = SurveyPolygonHelper.shiftPoints(activity.copyAreaPoints, 3);
            activity.copyAreaPoints.clear();
            activity.copyAreaPoints.addAll(shifted);
            SurveyPolygonHelper.showVertexMarkers(activity.copyAreaPoints, activity.googleMap);
            if(activity.routeGroups.size()>0){
                if(activity.routeGroups.get(0).size()>0){
                    ArrayList<ArrayList<LatLng>> list =SurveyPolygonHelper.shiftPathGroups(activity.copyAreaPoints, activity.routeGroups, 3);
                    activity.routeGroups.clear();
                    activity.routeGroups.addAll(list);
                }
            }
            activity.rebuildRoute();
        }
    }

    @Override
    public void onUp() {
        if (activity.mapReady) {
            ArrayList<LatLng> shifted = SurveyPolygonHelper.shiftPoints(activity.copyAreaPoints, 0);
            activity.copyAreaPoints.clear();
            activity.copyAreaPoints.addAll(shifted);
            SurveyPolygonHelper.showVertexMarkers(activity.copyAreaPoints, activity.googleMap);
            if(activity.routeGroups.size()>0){
                if(activity.routeGroups.get(0).size()>0){
                    ArrayList<ArrayList<LatLng>> list =SurveyPolygonHelper.shiftPathGroups(activity.copyAreaPoints, activity.routeGroups, 0);
                    activity.routeGroups.clear();
                    activity.routeGroups.addAll(list);
                }
            }
            activity.rebuildRoute();
        }
    }

    @Override
    public void onDown() {
        if (activity.mapReady) {
            ArrayList<LatLng> shifted = SurveyPolygonHelper.shiftPoints(activity.copyAreaPoints, 2);
            activity.copyAreaPoints.clear();
            activity.copyAreaPoints.addAll(shifted);
            SurveyPolygonHelper.showVertexMarkers(activity.copyAreaPoints, activity.googleMap);
            if(activity.routeGroups.size()>0){
                if(activity.routeGroups.get(0).size()>0){
                    ArrayList<ArrayList<LatLng>> list =SurveyPolygonHelper.shiftPathGroups(activity.copyAreaPoints, activity.routeGroups, 2);
                    activity.routeGroups.clear();
                    activity.routeGroups.addAll(list);
                }
            }
            activity.rebuildRoute();
        }
    }


    /**
     * Closing without a choice changes nothing.
     */
    @Override
    public void onCenter() {

    }
}
