package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.geo.DroneLatLngConverter;

class HomeRouteTask implements Runnable {
    final HomeActivity activity;

    HomeRouteTask(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Rotates sourceRoute so it starts at splitIndex, then closes the loop. For example, P0..P3
     * with splitIndex 2 gives P2, P3, P0, P1, P2. splitIndex must lie in 0..size, and an empty
     * sourceRoute makes get(0) throw.
     */
    @Override
    public void run() {
        activity.closedRoute.clear();
        for (int i = activity.splitIndex; i < activity.sourceRoute.size(); i++) {
            activity.closedRoute.add(activity.sourceRoute.get(i));
        }
        for (int i = 0; i < activity.splitIndex; i++) {
            activity.closedRoute.add(activity.sourceRoute.get(i));
        }
        activity.closedRoute.add(activity.closedRoute.get(0));
        org.britevel.core.b.b.a_2 waypointAltitude = new org.britevel.core.b.b.a_2(0.0d);
        for (int i = 0; i < activity.closedRoute.size(); i++) {
            double[] convert = CoordinateConverter2.convert(activity.closedRoute.get(i).latitude, activity.closedRoute.get(i).longitude);
            org.britevel.core.d.a.b_2 waypoint = new org.britevel.core.d.a.b_2(activity.homeProvider.getMission(), new org.britevel.core.b.a.b_2(DroneLatLngConverter.amapToDroneLatLong(new LatLng(convert[0], convert[1])), waypointAltitude), 0.0f);
            activity.missions.add(waypoint);
        }
        // Listeners are told once, after all waypoints are in missions.
        activity.drone.missionManager.notifyMissionUpdate();
    }
}
