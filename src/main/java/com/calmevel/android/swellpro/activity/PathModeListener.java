/*
 * Direction-pad handler that moves the planned area. Each of up, left, down and right shifts
 * expandedRoute through shiftPoints with direction code 0, 1, 2 or 3, redraws the vertex markers,
 * and shifts the obstacle groups with the same code when the first group is non-empty. It then
 * replans the route.
 */
package com.calmevel.android.swellpro.activity;

import com.google.android.gms.maps.model.LatLng;
import com.calmevel.android.swellpro.util.map.SurveyPolygonHelper;
import com.calmevel.android.swellpro.view.PathEditListener;

import java.util.ArrayList;

class PathModeListener implements PathEditListener {

    private final FlightCheckActivity activity;

    PathModeListener(FlightCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeft() {
        // Nothing runs before the map is ready, because markers are drawn on the map.
        if (activity.mapReady) {
            ArrayList<LatLng> shifted = SurveyPolygonHelper.shiftPoints(activity.expandedRoute, 1);
            // The list is cleared and refilled in place rather than reassigned, so every holder of
            // expandedRoute sees the new order.
            activity.expandedRoute.clear();
            activity.expandedRoute.addAll(shifted);
            // Markers are redrawn from the shifted list, so the map shows the moved vertices
            // before replanning.
            SurveyPolygonHelper.showVertexMarkers(activity.expandedRoute, activity.map);
            // Both checks guard obstacles.get(0), since an empty list would throw. Only the first
            // group's size is checked, and an empty first group skips the shift for every group.
            if(activity.obstacles.size()>0){
                if(activity.obstacles.get(0).size()>0){
                    // Groups are shifted against the already shifted vertices, so this step must
                    // follow the expandedRoute update.
                    ArrayList<ArrayList<LatLng>> list =SurveyPolygonHelper.shiftPathGroups(activity.expandedRoute, activity.obstacles, 1);
                    // obstacles is refilled in place like expandedRoute, so every holder of the
                    // same list sees the shifted groups.
                    activity.obstacles.clear();
                    activity.obstacles.addAll(list);
                }
            }
            // planRoute runs last, so it builds the route from both the shifted vertices and the
            // shifted groups.
            activity.planRoute();
        }
    }

    @Override
    public void onRight() {
        // Same sequence as onLeft, with direction code 3.
        if (activity.mapReady) {
            ArrayList<LatLng> shifted = SurveyPolygonHelper.shiftPoints(activity.expandedRoute, 3);
            activity.expandedRoute.clear();
            activity.expandedRoute.addAll(shifted);
            SurveyPolygonHelper.showVertexMarkers(activity.expandedRoute, activity.map);
            if(activity.obstacles.size()>0){
                if(activity.obstacles.get(0).size()>0){
                    ArrayList<ArrayList<LatLng>> list =SurveyPolygonHelper.shiftPathGroups(activity.expandedRoute, activity.obstacles, 3);
                    activity.obstacles.clear();
                    activity.obstacles.addAll(list);
                }
            }
            activity.planRoute();
        }
    }

    @Override
    public void onUp() {
        // Same sequence as onLeft, with direction code 0.
        if (activity.mapReady) {
            ArrayList<LatLng> shifted = SurveyPolygonHelper.shiftPoints(activity.expandedRoute, 0);
            activity.expandedRoute.clear();
            activity.expandedRoute.addAll(shifted);
            SurveyPolygonHelper.showVertexMarkers(activity.expandedRoute, activity.map);
            if(activity.obstacles.size()>0){
                if(activity.obstacles.get(0).size()>0){
                    ArrayList<ArrayList<LatLng>> list =SurveyPolygonHelper.shiftPathGroups(activity.expandedRoute, activity.obstacles, 0);
                    activity.obstacles.clear();
                    activity.obstacles.addAll(list);
                }
            }
            activity.planRoute();
        }
    }

    @Override
    public void onDown() {
        // Same sequence as onLeft, with direction code 2.
        if (activity.mapReady) {
            ArrayList<LatLng> shifted = SurveyPolygonHelper.shiftPoints(activity.expandedRoute, 2);
            activity.expandedRoute.clear();
            activity.expandedRoute.addAll(shifted);
            SurveyPolygonHelper.showVertexMarkers(activity.expandedRoute, activity.map);
            if(activity.obstacles.size()>0){
                if(activity.obstacles.get(0).size()>0){
                    ArrayList<ArrayList<LatLng>> list =SurveyPolygonHelper.shiftPathGroups(activity.expandedRoute, activity.obstacles, 2);
                    activity.obstacles.clear();
                    activity.obstacles.addAll(list);
                }
            }
            activity.planRoute();
        }
    }


    /**
     * No shift is defined for the centre button, so the route is left as it is.
     */
    @Override
    public void onCenter() {

    }
}
