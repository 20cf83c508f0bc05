package com.calmevel.android.swellpro.activity;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.data.CoordinateUtils;
import com.calmevel.android.swellpro.route.CommandResult;
import com.calmevel.android.swellpro.geo.DroneLatLngConverter;

class RouteLoadTask implements Runnable{
    final FlightCheckActivity activity;

    RouteLoadTask(FlightCheckActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds one mission waypoint per command, in command order. It notifies once, after the whole
     * list is added.
     */
    @Override
    public void run() {
        // A single altitude object built with 0.0 is shared by every waypoint below.
        org.britevel.core.b.b.a_2 waypointAltitude = new org.britevel.core.b.b.a_2(0.0d);
        Log.d("hhh", "name=" + Thread.currentThread().getName());
        for (CommandResult command : activity.commands) {
            boolean isLocked = command.enabled;
            double[] convert = CoordinateConverter2.convert(CoordinateUtils.dmLatToDegrees(command.position.rawLatitude), CoordinateUtils.dmLonToDegrees(command.position.rawLongitude));
            // The last argument is 1 for an enabled command and 0 otherwise.
            org.britevel.core.d.a.b_2 waypoint = new org.britevel.core.d.a.b_2(activity.homeProvider.getMission(), new org.britevel.core.b.a.b_2(DroneLatLngConverter.toDroneLatLong(new LatLng(convert[0], convert[1])), waypointAltitude), isLocked ? 1 : 0);
            activity.missions.add(waypoint);
        }
        activity.drone.missionManager.notifyMissionUpdate();
    }
}
