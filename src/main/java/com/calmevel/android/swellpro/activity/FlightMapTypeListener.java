/*
 * Switches the activity's GoogleMap between hybrid (type 4) when the box is checked and normal
 * (type 1) when it is unchecked.
 */
package com.calmevel.android.swellpro.activity;

import android.widget.CompoundButton;

import com.google.android.gms.maps.GoogleMap;

class FlightMapTypeListener implements CompoundButton.OnCheckedChangeListener {
    final FlightCheckActivity activity;

    FlightMapTypeListener(FlightCheckActivity flightCheckActivity) {
        this.activity = flightCheckActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        GoogleMap googleMap;
        int i;
        if (z) {
            // Both branches return before touching map while mapReady is false. A toggle made
            // before the map loads therefore has no effect and is not applied later.
            if (!this.activity.mapReady) {
                return;
            }
            googleMap = this.activity.map;
            i = 4;
        } else if (!this.activity.mapReady) {
            return;
        } else {
            googleMap = this.activity.map;
            i = 1;
        }
        googleMap.setMapType(i);
    }
}
