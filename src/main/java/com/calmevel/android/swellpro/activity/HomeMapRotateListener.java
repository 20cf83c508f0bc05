/*
 * Rotates the map in quarter turns each time the toggle changes state, whether it became checked
 * or unchecked.
 */
package com.calmevel.android.swellpro.activity;

import android.widget.CompoundButton;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;

class HomeMapRotateListener implements CompoundButton.OnCheckedChangeListener {
    private final HomeActivity activity;

    HomeMapRotateListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // rotationStep cycles through 0, 1, 2 and 3, and the bearing is step × 90: from 0 the
        // first toggle gives 90°, and the fourth returns to 0°. The camera keeps its current
        // target but is reset to zoom 18 with no tilt.
        activity.rotationStep++;
        if (activity.rotationStep == 4)
            activity.rotationStep = 0;
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(activity.aMap.getCameraPosition().target, 18, 0, activity.rotationStep * 90));
        activity.aMap.moveCamera(update);
    }
}
