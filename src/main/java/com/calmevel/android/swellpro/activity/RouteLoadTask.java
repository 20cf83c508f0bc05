/*
 * Turns the flight-check route commands into drone waypoints in list order, then asks the drone
 * for its current mission. Each command's plan y and x become latitude and longitude, are
 * converted from GCJ-02 to WGS-84, and are added at altitude zero.
 */
package com.calmevel.android.swellpro.activity;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.swellpro.route.CommandResult;

class RouteLoadTask implements Runnable{
    final FlightCheckActivity activity;

    RouteLoadTask(FlightCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        org.britevel.core.helpers.units.Altitude waypointAltitude = new org.britevel.core.helpers.units.Altitude(0.0d);
        Log.d("hhh", "name=" + Thread.currentThread().getName());
        for (CommandResult command : activity.routeCommands) {
            boolean isLocked = command.onObstacleEdge;
            // gcjToWgs takes latitude first, and its result is read as [latitude, longitude] when
            // the LatLng is built.
            double[] convert = CoordinateConverter2.gcjToWgs(com.calmevel.android.swellpro.plan.PlanCoordinates.yToLatitude(command.point.y), com.calmevel.android.swellpro.plan.PlanCoordinates.xToLongitude(command.point.x));
            // The last argument is 1 for a point on an obstacle edge and 0 otherwise.
            org.britevel.core.mission.waypoints.Waypoint waypoint = new org.britevel.core.mission.waypoints.Waypoint(activity.drone.missionManager, new org.britevel.core.helpers.coordinates.Coord3D(CoordinateConverter2.toDroneLatLong(new LatLng(convert[0], convert[1])), waypointAltitude), isLocked ? 1 : 0);
            activity.missionItems.add(waypoint);
        }
        // The mission update is signalled once, after every command has been added, rather than
        // per waypoint.
        activity.drone.missionManager.notifyMissionUpdate();
        // The drone's mission is read next; onMissionReceived uploads or compares these items.
        activity.drone.waypointManager.startDownload();
    }
}
