/*
 * Builds a closed waypoint mission from the activity's route points and then asks the drone for
 * its current mission. The points are rotated to begin at startBlock, closed by repeating the
 * first one, converted with gcjToWgs and wrapped as waypoints at altitude 0. notifyMissionUpdate
 * is called on the mission manager before the download starts.
 */
package com.calmevel.android.swellpro.activity;

import com.google.android.gms.maps.model.LatLng;
import com.calmevel.android.swellpro.CoordinateConverter2;

/**
 * 航迹生成器
 */
class FlightRouteTask implements Runnable {
    final FlightCheckActivity activity;

    FlightRouteTask(FlightCheckActivity flightCheckActivity) {
        activity = flightCheckActivity;
    }

    @Override
    public void run() {
        activity.closedRoute.clear();
        // Rotation example: with four points and startBlock 2 the order is p2, p3, p0, p1, and the
        // closing step appends p2 again, giving five entries.
        for (int i = activity.startBlock; i < activity.routePoints.size(); i++) {
            activity.closedRoute.add(activity.routePoints.get(i));
        }
        for (int i = 0; i < activity.startBlock; i++) {
            activity.closedRoute.add(activity.routePoints.get(i));
        }
        // Needs at least one route point, because get(0) on an empty list throws.
        activity.closedRoute.add(activity.closedRoute.get(0));
        org.britevel.core.helpers.units.Altitude origin = new org.britevel.core.helpers.units.Altitude(0.0);
        for (int i = 0; i < activity.closedRoute.size(); i++) {
            double[] p = CoordinateConverter2.gcjToWgs(activity.closedRoute.get(i).latitude, activity.closedRoute.get(i).longitude);
            org.britevel.core.mission.waypoints.Waypoint point = new org.britevel.core.mission.waypoints.Waypoint(activity.drone.missionManager,
                    new org.britevel.core.helpers.coordinates.Coord3D(CoordinateConverter2.toDroneLatLong(new LatLng(p[0], p[1])), origin), 0.0F);
            // missionItems is only appended to here; a new send clears it first.
            activity.missionItems.add(point);
        }
        activity.drone.missionManager.notifyMissionUpdate();
        // The drone's mission is read next; onMissionReceived uploads or compares these items.
        activity.drone.waypointManager.startDownload();
    }
}
