package com.calmevel.android.swellpro.activity;

import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.GpsConverter;
import com.calmevel.android.swellpro.convert.CoordinateConverter2;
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
        org.britevel.core.b.b.a_2 zeroAltitude = new org.britevel.core.b.b.a_2(0.0D);

        Iterator<CommandResult> iterator = activity.pointResults.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                // Runs once after the loop, also when there are no results.
                activity.drone.s.c();
                return;
            }
            CommandResult result = iterator.next();
            int enabled = result.enabled ? 1 : 0;
            // Longitude is passed first, but the result is read as latitude, then longitude.
            double[] converted = GpsConverter.convertDevicePosition(ConvertUtils.toLongitude(result.position.lng),
                    ConvertUtils.toLatitude(result.position.lat));

            LatLng latLng = new LatLng(converted[0], converted[1]);
            org.britevel.core.d.a.b_2 drawPoint = new org.britevel.core.d.a.b_2(activity.missionSource.c(),
                    new org.britevel.core.b.a.b_2(CoordinateConverter2.toDroneLatLong(latLng), zeroAltitude), enabled);
            activity.waypoints.add(drawPoint);
        }
    }
}
