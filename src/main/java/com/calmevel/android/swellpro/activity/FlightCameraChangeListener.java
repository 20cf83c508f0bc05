/*
 * Copies the camera's target into the activity's currentLatLng on every camera change, so the
 * activity holds the latest map centre.
 */
package com.calmevel.android.swellpro.activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

class FlightCameraChangeListener implements GoogleMap.OnCameraChangeListener {

    final FlightActivity activity;

    FlightCameraChangeListener(FlightActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        activity.currentLatLng = cameraPosition.target;
    }
}
