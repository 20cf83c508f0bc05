/*
 * Switches the map's tile source by toggle state: checked picks the road source, unchecked the
 * normal one.
 */
package com.calmevel.android.swellpro.activity;

import android.widget.CompoundButton;

import com.calmevel.android.swellpro.view.map.GoogleTileSources;

/**
 * 切换瓦片源
 */
class MapTileSourceListener implements CompoundButton.OnCheckedChangeListener {
  private GoogleChinaActivity activity;

  MapTileSourceListener(GoogleChinaActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      activity.mapView.setTileSource(GoogleTileSources.ROAD_SOURCE);
    } else {
      activity.mapView.setTileSource(GoogleTileSources.NORMAL_SOURCE);
    }
    // Invalidating the map makes it redraw with the new tiles.
    activity.mapView.invalidate();
  }
}
