/*
 * Each toggle turns the AMap bearing a further 90 degrees, cycling through 0, 90, 180 and 270,
 * while keeping the current camera target at zoom 18 with no tilt.
 */
package com.calmevel.android.swellpro.activity;

import android.widget.CompoundButton;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;

class HomeRotateListener implements CompoundButton.OnCheckedChangeListener {
    final HomeActivity activity;

    HomeRotateListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // rotationStep wraps from 4 back to 0, so step 3 followed by one more toggle gives bearing
        // 0. The checked value z is not used.
        this.activity.rotationStep++;
        if (this.activity.rotationStep == 4) {
            this.activity.rotationStep = 0;
        }
        CameraUpdate newCameraPosition = CameraUpdateFactory.newCameraPosition(new CameraPosition(this.activity.aMap.getCameraPosition().target, 18.0f, 0.0f, (float) (this.activity.rotationStep * 90)));
        // moveCamera applies the new position at once, without animation.
        this.activity.aMap.moveCamera(newCameraPosition);
    }
}
