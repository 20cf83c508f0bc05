/*
 * Switches the map to Google Maps type 4 (hybrid) when checked and type 1 (normal) when unchecked.
 */
package com.calmevel.android.swellpro.activity;

import android.widget.CompoundButton;

class MapTypeToggleListener implements CompoundButton.OnCheckedChangeListener {

    final FlightCheckActivity activity;

    MapTypeToggleListener(FlightCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Before mapReady the toggle is ignored, and it is not replayed once the map is ready.
        if (isChecked) {
            if (activity.mapReady) {
                activity.map.setMapType(4);
            }
        } else {
            if (activity.mapReady) {
                activity.map.setMapType(1);
            }
        }

    }

}
