package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.geo.LatLongConverter;
import com.calmevel.android.swellpro.model.CoordinateParser;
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
        org.britevel.core.b.b.a_2 altitude = new org.britevel.core.b.b.a_2(0.0d);
        for (CommandResult cpr : activity.routeItems) {
            // Home items carry 1 and all others carry 0.
            int isDroppable = cpr.isHome ? 1 : 0;
            // d[0] is the latitude and d[1] the longitude, as used in the LatLng below.
            double[] d = CoordinateConverter2.toGcjCoords(CoordinateParser.parseLatitude(cpr.position.latStr),
                    CoordinateParser.parseLongitude(cpr.position.lngStr));
            org.britevel.core.d.a.b_2 commandItem = new org.britevel.core.d.a.b_2(
                    activity.droneManager.getId(),
                    new org.britevel.core.b.a.b_2(LatLongConverter.toDroneLatLong(new LatLng(d[0],d[1])), altitude),
                    isDroppable);
            // Appends without clearing, so running this task twice adds every item twice.
            activity.droneItems.add(commandItem);
        }
        activity.mapFragment.routeOverlay.refresh();
    }
}
