/*
 * Switches FlightActivity's Google map to hybrid (type 4) when the toggle is checked and back to
 * normal (type 1) when it is unchecked.
 */
package com.calmevel.android.swellpro.activity;

import android.widget.CompoundButton;

class ToggleModeListener implements CompoundButton.OnCheckedChangeListener {
    final FlightActivity activity;

    ToggleModeListener(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.activity.googleMap.setMapType(4);
        } else {
            this.activity.googleMap.setMapType(1);
        }
    }
}
