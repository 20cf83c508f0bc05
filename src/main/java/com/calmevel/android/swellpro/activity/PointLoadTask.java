package com.calmevel.android.swellpro.activity;

import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.plan.PlanCoordinates;
import com.calmevel.android.swellpro.route.CommandResult;

import java.util.Iterator;

/**
 * Rebuilds the waypoint list from the planned route commands, converting each planner point into
 * a drone coordinate.
 */
class PointLoadTask implements Runnable {
    final GoogleChinaActivity activity;

    PointLoadTask(GoogleChinaActivity googleChinaActivity) {
        super();
        activity = googleChinaActivity;
    }

    @Override
    public void run() {
        Log.d("hhh", "name=" + Thread.currentThread().getName());
        // Every point is drawn at altitude zero, and all of them share this one instance.
        org.britevel.core.helpers.units.Altitude zeroAltitude = new org.britevel.core.helpers.units.Altitude(0.0D);

        Iterator<CommandResult> iterator = activity.routeCommands.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                // Runs once after the loop, also when there are no results: the drone's mission is
                // read, and onMissionReceived uploads the points or checks them.
                activity.drone.waypointManager.startDownload();
                return;
            }
            CommandResult result = iterator.next();
            int enabled = result.onObstacleEdge ? 1 : 0;
            // Planner x/y back to the map's GCJ-02 degrees, then to WGS-84 for the drone.
            double[] converted = CoordinateConverter2.gcjToWgs(PlanCoordinates.yToLatitude(result.point.y),
                    PlanCoordinates.xToLongitude(result.point.x));

            LatLng latLng = new LatLng(converted[0], converted[1]);
            org.britevel.core.mission.waypoints.Waypoint drawPoint = new org.britevel.core.mission.waypoints.Waypoint(activity.drone.missionManager,
                    new org.britevel.core.helpers.coordinates.Coord3D(CoordinateConverter2.toDroneLatLong(latLng), zeroAltitude), enabled);
            activity.waypoints.add(drawPoint);
        }
    }
}
