/*
 * Receives each new GGA record, stores it on HomeActivity and marks AppConfig.gpsReady true, which
 * FlightMessageHandler code 5 reads. Only records with quality factor 4, which in NMEA GGA marks
 * an RTK fixed solution, update droneHolder's coordinates and the GPS marker.
 */
package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.torbetra.command.OnGetGGAListener;
import com.torbetra.model.GGAData;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppConfig;

class HomeGgaDataListener implements OnGetGGAListener {
    final HomeActivity activity;

    @Override
    public void onGetNew(Object obj) {
        this.activity.ggaData = (GGAData) obj;
        AppConfig.gpsReady = true;
        if (this.activity.ggaData.getQualityFactor() == 4) {
            this.activity.droneHolder.setLatitude(HomeActivity.dmToDegrees(this.activity.ggaData.getCoordB()));
            this.activity.droneHolder.setLongitude(HomeActivity.dmToDegrees(this.activity.ggaData.getCoordL()));
            // droneHolder keeps the coordinates from dmToDegrees, while the marker uses the pair
            // returned by CoordinateConverter2.wgsToGcj, with index 0 as latitude and index 1 as
            // longitude.
            double[] coords = CoordinateConverter2.wgsToGcj(HomeActivity.dmToDegrees(this.activity.ggaData.getCoordB()), HomeActivity.dmToDegrees(this.activity.ggaData.getCoordL()));
            LatLng latLng = new LatLng(coords[0], coords[1]);
            // The marker is added on the first fixed record and only moved after that.
            if (this.activity.gpsMarker == null) {
                this.activity.gpsMarker = this.activity.addMarker(latLng, R.drawable.point_25, true);
            } else {
                this.activity.gpsMarker.setPosition(latLng);
            }
        }
    }

    HomeGgaDataListener(HomeActivity homeActivity){
        this.activity = homeActivity;
    }

}
