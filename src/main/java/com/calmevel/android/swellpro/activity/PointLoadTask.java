package com.calmevel.android.swellpro.activity;

import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.protocol.ConvertUtils;
import com.calmevel.android.swellpro.route.CommandResult;

import java.util.Iterator;

/**
 * Rebuilds the waypoint list from the stored point results, converting each device position into a
 * map coordinate.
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

        Iterator<CommandResult> iterator = activity.pointResults.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                // Runs once after the loop, also when there are no results.
                activity.drone.missionManager.notifyMissionUpdate();
                return;
            }
            CommandResult result = iterator.next();
            int enabled = result.enabled ? 1 : 0;
            double[] converted = CoordinateConverter2.wgsToGcj(ConvertUtils.toLatitude(result.position.lat),
                    ConvertUtils.toLongitude(result.position.lng));

            LatLng latLng = new LatLng(converted[0], converted[1]);
            org.britevel.core.mission.waypoints.Waypoint drawPoint = new org.britevel.core.mission.waypoints.Waypoint(activity.missionSource.c(),
                    new org.britevel.core.helpers.coordinates.Coord3D(CoordinateConverter2.toDroneLatLong(latLng), zeroAltitude), enabled);
            activity.waypoints.add(drawPoint);
        }
    }
}
