/*
 * Responds to the four region-transform callbacks from a RegionView by shifting the activity's
 * expandedRoute vertices and obstacle paths with MapDrawer. Each callback passes MapDrawer the 0
 * to 3 value matching its own number. Each transform redraws the vertex markers and then calls
 * planRoute, so the route is rebuilt from the moved shape. All work is skipped while mapReady is
 * false, and onRegionCleared does nothing.
 */
package com.calmevel.android.swellpro.activity;

import com.google.android.gms.maps.model.LatLng;
import com.calmevel.android.swellpro.util.geofence.MapDrawer;
import com.calmevel.android.swellpro.view.RegionView;

import java.util.ArrayList;

class FlightCheckRegionListener implements RegionView.RegionListener {

    final FlightCheckActivity activity;

    FlightCheckRegionListener(FlightCheckActivity a) {
        activity = a;
    }

    @Override
    public void onRegionCleared() {
    }

    @Override
    public void transformRegion0() {
        if (activity.mapReady) {
            // The new points are computed before clearing because computeSideOffsetPoints reads
            // expandedRoute. Using clear and addAll keeps the same list object that the activity
            // and planRoute use.
            ArrayList<LatLng> transformedVertices = MapDrawer.computeSideOffsetPoints(
                    activity.expandedRoute, 0);
            activity.expandedRoute.clear();
            activity.expandedRoute.addAll(transformedVertices);
            MapDrawer.drawVertexMarkers(activity.expandedRoute, activity.map);
            // Obstacles are shifted only when the outer list is non-empty and its first path has
            // points, which also keeps get(0) from failing on an empty list. They are computed
            // against the already updated expandedRoute, so the vertex step must come first.
            if (activity.obstacles.size() > 0 && activity.obstacles.get(0).size() > 0) {
                ArrayList<ArrayList<LatLng>> transformedObstacles = MapDrawer.computeSideOffsetPaths(
                        activity.expandedRoute, activity.obstacles, 0);
                activity.obstacles.clear();
                activity.obstacles.addAll(transformedObstacles);
            }
            // Replanning comes last so that it sees both the moved vertices and the moved
            // obstacles.
            activity.planRoute();
        }
    }

    @Override
    public void transformRegion2() {
        if (activity.mapReady) {
            ArrayList<LatLng> transformedVertices = MapDrawer.computeSideOffsetPoints(
                    activity.expandedRoute, 2);
            activity.expandedRoute.clear();
            activity.expandedRoute.addAll(transformedVertices);
            MapDrawer.drawVertexMarkers(activity.expandedRoute, activity.map);
            if (activity.obstacles.size() > 0 && activity.obstacles.get(0).size() > 0) {
                ArrayList<ArrayList<LatLng>> transformedObstacles = MapDrawer.computeSideOffsetPaths(
                        activity.expandedRoute, activity.obstacles, 2);
                activity.obstacles.clear();
                activity.obstacles.addAll(transformedObstacles);
            }
            activity.planRoute();
        }
    }

    @Override
    public void transformRegion1() {
        if (activity.mapReady) {
            ArrayList<LatLng> transformedVertices = MapDrawer.computeSideOffsetPoints(
                    activity.expandedRoute, 1);
            activity.expandedRoute.clear();
            activity.expandedRoute.addAll(transformedVertices);
            MapDrawer.drawVertexMarkers(activity.expandedRoute, activity.map);
            if (activity.obstacles.size() > 0 && activity.obstacles.get(0).size() > 0) {
                ArrayList<ArrayList<LatLng>> transformedObstacles = MapDrawer.computeSideOffsetPaths(
                        activity.expandedRoute, activity.obstacles, 1);
                activity.obstacles.clear();
                activity.obstacles.addAll(transformedObstacles);
            }
            activity.planRoute();
        }
    }

    @Override
    public void transformRegion3() {
        if (activity.mapReady) {
            ArrayList<LatLng> transformedVertices = MapDrawer.computeSideOffsetPoints(
                    activity.expandedRoute, 3);
            activity.expandedRoute.clear();
            activity.expandedRoute.addAll(transformedVertices);
            MapDrawer.drawVertexMarkers(activity.expandedRoute, activity.map);
            if (activity.obstacles.size() > 0 && activity.obstacles.get(0).size() > 0) {
                ArrayList<ArrayList<LatLng>> transformedObstacles = MapDrawer.computeSideOffsetPaths(
                        activity.expandedRoute, activity.obstacles, 3);
                activity.obstacles.clear();
                activity.obstacles.addAll(transformedObstacles);
            }
            activity.planRoute();
        }
    }
}
