/*
 * Builds a closed drone mission from the home screen's work points, then asks the drone for its
 * current mission. The points are rotated so startLineIndex comes first, and the first point is
 * repeated at the end. Each point is converted from GCJ-02 to WGS-84 and added as a waypoint at
 * altitude zero.
 */
package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.CoordinateConverter2;

class HomeRouteTask implements Runnable {
    final HomeActivity activity;

    HomeRouteTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Clearing first stops an earlier run's points from mixing into this route.
        activity.tempPoints.clear();
        for (int i = activity.startLineIndex; i < activity.workPoints.size(); i++) {
            activity.tempPoints.add(activity.workPoints.get(i));
        }
        for (int i = 0; i < activity.startLineIndex; i++) {
            activity.tempPoints.add(activity.workPoints.get(i));
        }
        // Repeating the first point closes the loop: work points A,B,C,D with startLineIndex 2
        // give C,D,A,B,C. An empty work list makes get(0) throw.
        activity.tempPoints.add(activity.tempPoints.get(0));
        org.britevel.core.helpers.units.Altitude waypointAltitude = new org.britevel.core.helpers.units.Altitude(0.0d);
        for (int i = 0; i < activity.tempPoints.size(); i++) {
            double[] convert = CoordinateConverter2.gcjToWgs(activity.tempPoints.get(i).latitude, activity.tempPoints.get(i).longitude);
            org.britevel.core.mission.waypoints.Waypoint waypoint = new org.britevel.core.mission.waypoints.Waypoint(activity.drone.missionManager, new org.britevel.core.helpers.coordinates.Coord3D(CoordinateConverter2.toDroneLatLong(new LatLng(convert[0], convert[1])), waypointAltitude), 0.0f);
            activity.missionItems.add(waypoint);
        }
        activity.drone.missionManager.notifyMissionUpdate();
        // The drone's mission is read next; onMissionReceived uploads or compares these items.
        activity.drone.waypointManager.startDownload();
    }
}
