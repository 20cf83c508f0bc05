/*
 * Every toggle, checked or unchecked, turns the map another 90 degrees.
 */
package com.calmevel.android.swellpro.activity;

import android.widget.CompoundButton;

/**
 * 地图旋转
 */
class MapRotateListener implements CompoundButton.OnCheckedChangeListener {
  private GoogleChinaActivity activity;

  MapRotateListener(GoogleChinaActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    activity.rotationStep++;
    // rotationStep cycles through 0 to 3 and wraps from 3 back to 0, so orientations run 90, 180,
    // 270, 0.
    if (activity.rotationStep == 4) {
      activity.rotationStep = 0;
    }
    int zoom = 90 * activity.rotationStep;
    activity.mapView.setMapOrientation(zoom);
  }
}
