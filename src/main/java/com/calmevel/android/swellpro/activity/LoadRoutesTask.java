package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.plan.PlanCoordinates;
import com.calmevel.android.swellpro.route.CommandResult;

/**
 * Builds one drone command item per planned route point (map GCJ back to WGS), then tells the
 * mission listeners.
 */
class LoadRoutesTask implements Runnable{
    final HomeActivity activity;
    LoadRoutesTask(HomeActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        // A single zero altitude object is shared by every item.
        org.britevel.core.helpers.units.Altitude altitude = new org.britevel.core.helpers.units.Altitude(0.0d);
        for (CommandResult cpr : activity.planResult) {
            // Points next to an obstacle carry 1 and all others carry 0.
            int isDroppable = cpr.onObstacleEdge ? 1 : 0;
            // d[0] is the latitude and d[1] the longitude, as used in the LatLng below.
            double[] d = CoordinateConverter2.gcjToWgs(PlanCoordinates.yToLatitude(cpr.point.y),
                    PlanCoordinates.xToLongitude(cpr.point.x));
            org.britevel.core.mission.waypoints.Waypoint commandItem = new org.britevel.core.mission.waypoints.Waypoint(
                    activity.drone.missionManager,
                    new org.britevel.core.helpers.coordinates.Coord3D(CoordinateConverter2.toDroneLatLong(new LatLng(d[0],d[1])), altitude),
                    isDroppable);
            // Appends without clearing, so running this task twice adds every item twice.
            activity.missionItems.add(commandItem);
        }
        activity.drone.missionManager.notifyMissionUpdate();
        // The drone's mission is read next; onMissionReceived uploads or compares these items.
        activity.drone.waypointManager.startDownload();
    }
}
