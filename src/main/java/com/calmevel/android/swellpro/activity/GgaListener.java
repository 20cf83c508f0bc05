/*
 * Handles each new GGA position. It stores the data on FlightActivity and sets the shared
 * AppConfig.ggaReceived flag. When the quality factor is 4, it also copies the position into the
 * drone state and places or moves the start marker.
 */
package com.calmevel.android.swellpro.activity;

import com.google.android.gms.maps.model.LatLng;
import com.torbetra.command.OnGetGGAListener;
import com.torbetra.model.GGAData;
import com.calmevel.android.swellpro.config.AppConfig;

class GgaListener implements OnGetGGAListener {
    final FlightActivity activity;

    GgaListener(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetNew(Object data) {
        // The object must be a GGAData; any other type throws ClassCastException here.
        this.activity.lastGgaData = (GGAData) data;
        AppConfig.ggaReceived = true;
        if (this.activity.lastGgaData.getQualityFactor() == 4) {
            // CoordB feeds latitude and CoordL feeds longitude, each passed through
            // FlightActivity.toDegreesMinutes.
            this.activity.droneState.setLatitude(FlightActivity.toDegreesMinutes(this.activity.lastGgaData.getCoordB()));
            this.activity.droneState.setLongitude(FlightActivity.toDegreesMinutes(this.activity.lastGgaData.getCoordL()));
            LatLng latLng = new LatLng(FlightActivity.toDegreesMinutes(this.activity.lastGgaData.getCoordB()), FlightActivity.toDegreesMinutes(this.activity.lastGgaData.getCoordL()));
            // The marker is created on the first qualifying fix and moved on later ones.
            if (this.activity.startMarker == null) {
                this.activity.startMarker = this.activity.addStartMarker(latLng);
            } else {
                this.activity.startMarker.setPosition(latLng);
            }
        }
    }
}
