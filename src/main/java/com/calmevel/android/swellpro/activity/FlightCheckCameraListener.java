package com.calmevel.android.swellpro.activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stores the target of each new camera position, overwriting the previous value.
 */
class FlightCheckCameraListener implements GoogleMap.OnCameraChangeListener {

    final FlightCheckActivity activity;

    FlightCheckCameraListener(FlightCheckActivity a) {
        activity = a;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        activity.cameraTarget = cameraPosition.target;
    }
}
