/*
 * Takes each GGA position record, stores it on the activity and sets AppConfig.ggaReceived. Only
 * when the fix quality is 4 (RTK fixed in the NMEA GGA convention) does it copy the base
 * coordinates into droneState. In that case it also shows the point on the map through one reused
 * marker, after converting WGS-84 to GCJ.
 */
package com.calmevel.android.swellpro.activity;

import com.google.android.gms.maps.model.LatLng;
import com.torbetra.command.OnGetGGAListener;
import com.torbetra.model.GGAData;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.config.AppConfig;

class FlightCheckGgaListener implements OnGetGGAListener {

    final FlightCheckActivity activity;

    FlightCheckGgaListener(FlightCheckActivity act) {
        activity = act;
    }

    @Override
    public void onGetNew(Object o) {
        activity.ggaData = (GGAData) o;
        AppConfig.ggaReceived = true;
        if (activity.ggaData.getQualityFactor() == 4) {
            activity.droneState.setBaseLatitude(FlightCheckActivity.dmToDegree(activity.ggaData.getCoordB()));
            activity.droneState.setBaseLongitude(FlightCheckActivity.dmToDegree(activity.ggaData.getCoordL()));
            // The GGA coordinates are in degree-minute form, so each goes through dmToDegree
            // first. The converted array holds latitude at index 0 and longitude at index 1.
            double[] gpsInfo = CoordinateConverter2.wgsToGcj(FlightCheckActivity.dmToDegree(activity.ggaData.getCoordB()), FlightCheckActivity.dmToDegree(activity.ggaData.getCoordL()));
            LatLng loc = new LatLng(gpsInfo[0], gpsInfo[1]);
            // The marker is created on the first fix and only moved after that, so repeated fixes
            // never stack markers.
            if (activity.ggaMarker == null) {
                activity.ggaMarker = activity.addIconMarker(loc, com.calmevel.android.swellpro.R.drawable.point_25, true);
            } else {
                activity.ggaMarker.setPosition(loc);
            }


        }
    }
}
