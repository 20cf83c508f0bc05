package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.CoordTransform;
import com.calmevel.android.swellpro.convert.LatLngConverter;

class GoogleRouteTask implements Runnable {
    final GoogleChinaActivity activity;

    GoogleRouteTask(GoogleChinaActivity googleActivity) {
        activity = googleActivity;
    }

    @Override
    public void run() {
        // Rotates boundaryPoints to start at selectedIndex and closes the loop. For example,
        // A,B,C,D with index 1 give B,C,D,A,B.
        activity.scratchPoints.clear();
        for (int i = activity.selectedIndex; i < activity.boundaryPoints.size(); i++) {
            activity.scratchPoints.add(activity.boundaryPoints.get(i));
        }
        for (int i = 0; i < activity.selectedIndex; i++) {
            activity.scratchPoints.add(activity.boundaryPoints.get(i));
        }
        // Repeats the first point to close the ring, so boundaryPoints must not be empty.
        activity.scratchPoints.add(activity.scratchPoints.get(0));
        org.britevel.core.b.b.a_2 origin = new org.britevel.core.b.b.a_2(0.0);
        for (int i = 0; i < activity.scratchPoints.size(); i++) {

            double[] p = CoordTransform.transform(activity.scratchPoints.get(i).latitude, activity.scratchPoints.get(i).longitude);
            org.britevel.core.d.a.b_2 point = new org.britevel.core.d.a.b_2(activity.droneType.c(),
                    new org.britevel.core.b.a.b_2(LatLngConverter.toDroneLatLong(new LatLng(p[0], p[1])), origin), 0.0F);
            // routeSegments is only appended to here, never cleared.
            activity.routeSegments.add(point);
        }

        // Listeners are notified once, after every point is added.
        activity.droneHolder.listeners.notifyChanged();
    }
}
