package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.cyrenex.android.common.util.NmeaLocationConversion;
import com.calmevel.android.swellpro.route.CommandResult;

/**
 * Builds one drone command item per route item, then redraws the route overlay.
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
        for (CommandResult cpr : activity.routeItems) {
            // Home items carry 1 and all others carry 0.
            int isDroppable = cpr.isHome ? 1 : 0;
            // d[0] is the latitude and d[1] the longitude, as used in the LatLng below.
            double[] d = CoordinateConverter2.wgsToGcj(NmeaLocationConversion.nmeaToDot(cpr.position.latStr),
                    NmeaLocationConversion.nmeaToDot(cpr.position.lngStr));
            org.britevel.core.mission.waypoints.Waypoint commandItem = new org.britevel.core.mission.waypoints.Waypoint(
                    activity.droneManager.getId(),
                    new org.britevel.core.helpers.coordinates.Coord3D(CoordinateConverter2.toDroneLatLong(new LatLng(d[0],d[1])), altitude),
                    isDroppable);
            // Appends without clearing, so running this task twice adds every item twice.
            activity.droneItems.add(commandItem);
        }
        activity.mapFragment.routeOverlay.refresh();
    }
}
