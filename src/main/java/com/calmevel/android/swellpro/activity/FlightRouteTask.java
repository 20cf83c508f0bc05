package com.calmevel.android.swellpro.activity;

import com.google.android.gms.maps.model.LatLng;
import com.calmevel.android.swellpro.CoordTransform;
import com.calmevel.android.swellpro.convert.LatLngConverter;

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
        // Rotates routePoints to start at selectedIndex and closes the loop. For example, A,B,C,D
        // with index 2 give C,D,A,B,C.
        activity.closedRoute.clear();
        for (int i = activity.selectedIndex; i < activity.routePoints.size(); i++) {
            activity.closedRoute.add(activity.routePoints.get(i));
        }
        for (int i = 0; i < activity.selectedIndex; i++) {
            activity.closedRoute.add(activity.routePoints.get(i));
        }
        // Repeats the first point to close the ring, so routePoints must not be empty.
        activity.closedRoute.add(activity.closedRoute.get(0));
        org.britevel.core.b.b.a_2 origin = new org.britevel.core.b.b.a_2(0.0);
        for (int i = 0; i < activity.closedRoute.size(); i++) {
            double[] p = CoordTransform.transform(activity.closedRoute.get(i).latitude, activity.closedRoute.get(i).longitude);
            org.britevel.core.d.a.b_2 point = new org.britevel.core.d.a.b_2(activity.droneType.c(),
                    new org.britevel.core.b.a.b_2(LatLngConverter.toDroneLatLong(new LatLng(p[0], p[1])), origin), 0.0F);
            // routeSegments is only appended to here, never cleared.
            activity.routeSegments.add(point);
        }
        // Listeners are notified once, after every point is added.
        activity.droneHolder.listeners.notifyChanged();
    }
}
