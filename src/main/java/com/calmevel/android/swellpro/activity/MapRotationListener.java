/*
 * Each toggle, checked or not, turns the map another 90 degrees: rotationStep cycles from 0 to 3,
 * so from step 3 it wraps to 0 and the orientation returns to 0.
 */
package com.calmevel.android.swellpro.activity;

import android.widget.CompoundButton;

class MapRotationListener implements CompoundButton.OnCheckedChangeListener {
    final GoogleChinaActivity activity;

    MapRotationListener(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.rotationStep++;
        if (activity.rotationStep==4){
            activity.rotationStep=0;
        }

        activity.mapView.setMapOrientation(activity.rotationStep*90);
    }

}
