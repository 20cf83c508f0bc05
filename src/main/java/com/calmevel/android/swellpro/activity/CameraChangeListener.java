package com.calmevel.android.swellpro.activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

/**
 * Copies each new camera position's target into cameraTarget, so cameraTarget follows the camera after
 * every change.
 */
class CameraChangeListener implements GoogleMap.OnCameraChangeListener {

    private final FlightCheckActivity activity;

    CameraChangeListener(FlightCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        activity.cameraTarget = cameraPosition.target;
    }
}
