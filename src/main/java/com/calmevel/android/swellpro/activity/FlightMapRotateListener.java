package com.calmevel.android.swellpro.activity;

import android.widget.CompoundButton;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;

/**
 * 地图旋转: each toggle turns FlightActivity's map a further quarter turn (0, 90, 180, 270)
 * about the camera target, at zoom 17.
 */
class FlightMapRotateListener implements CompoundButton.OnCheckedChangeListener {
    final FlightActivity activity;

    FlightMapRotateListener(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.rotationStep++;
        if (activity.rotationStep == 4) {
            activity.rotationStep = 0;
        }
        // Without a camera target (set by FlightCameraChangeListener) the step still advances.
        if (activity.googleMap != null && activity.currentLatLng != null) {
            activity.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(activity.currentLatLng, 17f, 0f, 90 * activity.rotationStep)));
        }
    }
}
