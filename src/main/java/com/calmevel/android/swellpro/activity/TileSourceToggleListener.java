/*
 * Checked selects the satellite source and unchecked the plain map source; each is followed by
 * invalidate() so the view redraws with the new tiles.
 */
package com.calmevel.android.swellpro.activity;

import android.widget.CompoundButton;

import com.calmevel.android.swellpro.util.map.MapSources;

/**
 * Switches the map tile source when the checkbox is toggled.
 */
class TileSourceToggleListener implements CompoundButton.OnCheckedChangeListener {
    final GoogleChinaActivity activity;

    TileSourceToggleListener(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.mapView.setTileSource(MapSources.satelliteSource);
            activity.mapView.invalidate();
        } else {
            activity.mapView.setTileSource(MapSources.mapSource);
            activity.mapView.invalidate();
        }

    }
}
