/*
 * Builds a closed loop of waypoints from boundaryPoints, starting at selectedIndex, and adds them
 * to the activity's waypoints list. It then starts reading the drone's mission. Unlike
 * FlightRouteTask, it does not call notifyMissionUpdate first.
 */
package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.CoordinateConverter2;

class GoogleRouteTask implements Runnable {
    final GoogleChinaActivity activity;

    GoogleRouteTask(GoogleChinaActivity googleActivity) {
        activity = googleActivity;
    }

    @Override
    public void run() {
        activity.scratchPoints.clear();
        // Rotation example: five boundary points with selectedIndex 3 give p3, p4, p0, p1, p2, and
        // p3 is then appended to close the loop. At least one point is required, or get(0) throws.
        for (int i = activity.selectedIndex; i < activity.boundaryPoints.size(); i++) {
            activity.scratchPoints.add(activity.boundaryPoints.get(i));
        }
        for (int i = 0; i < activity.selectedIndex; i++) {
            activity.scratchPoints.add(activity.boundaryPoints.get(i));
        }
        activity.scratchPoints.add(activity.scratchPoints.get(0));
        org.britevel.core.helpers.units.Altitude origin = new org.britevel.core.helpers.units.Altitude(0.0);
        for (int i = 0; i < activity.scratchPoints.size(); i++) {

            // Each point is converted with gcjToWgs and given altitude 0 before it is wrapped as a
            // waypoint.
            double[] p = CoordinateConverter2.gcjToWgs(activity.scratchPoints.get(i).latitude, activity.scratchPoints.get(i).longitude);
            org.britevel.core.mission.waypoints.Waypoint point = new org.britevel.core.mission.waypoints.Waypoint(activity.drone.missionManager,
                    new org.britevel.core.helpers.coordinates.Coord3D(CoordinateConverter2.toDroneLatLong(new LatLng(p[0], p[1])), origin), 0.0F);
            // waypoints is only appended to here; tvSendRouteTask clears it before asking.
            activity.waypoints.add(point);
        }

        // The drone's mission is read once every point is added; onMissionReceived then
        // uploads the points or checks them.
        activity.drone.waypointManager.startDownload();
    }
}
