/*
 * Each toggle turns the map bearing a further 90 degrees, cycling through 0, 90, 180 and 270, and
 * animates the camera to the activity's cameraTarget at zoom 17 with no tilt.
 */
package com.calmevel.android.swellpro.activity;

import android.widget.CompoundButton;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

class FlightRotateListener implements CompoundButton.OnCheckedChangeListener {
    final FlightCheckActivity activity;

    FlightRotateListener(FlightCheckActivity flightCheckActivity) {
        this.activity = flightCheckActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // rotationStep is shared activity state and wraps from 4 back to 0, so from step 3 the
        // next toggle gives bearing 0. The checked value z is not used.
        this.activity.rotationStep++;
        if (this.activity.rotationStep == 4) {
            this.activity.rotationStep = 0;
        }
        // With no cameraTarget the step still advances but the camera does not move, so the next
        // move goes straight to the bearing of the new step.
        if (this.activity.cameraTarget != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(this.activity.cameraTarget.latitude, this.activity.cameraTarget.longitude), 17.0f, 0.0f, (float) (this.activity.rotationStep * 90)));
            this.activity.map.animateCamera(cameraUpdate);
        }
    }
}
