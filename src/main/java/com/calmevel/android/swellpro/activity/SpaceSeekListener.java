/*
 * Turns arc progress into the route spacing and shows the formatted value in the spacing label as
 * the arc moves.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.util.UnitFormatter;
import com.calmevel.android.swellpro.view.SeekArc;

class SpaceSeekListener implements com.calmevel.android.swellpro.view.SeekArcListener {
  private FlightCheckActivity activity;

  SpaceSeekListener(FlightCheckActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStartTrackingTouch(SeekArc seekArc) {

  }

  @Override
  public void onProgressChanged(SeekArc seekHidden, int progress, boolean formUser) {
    // Spacing is (progress + 20) / 10, moving in tenths from a floor of 2: progress 0 gives 2.0,
    // progress 15 gives 3.5.
    activity.spacing = (float) ((progress + 20) / 10.0);
    // Spacing passes through the same height formatter that the margin labels use.
    String spaceRadius = UnitFormatter.formatHeight(activity.spacing);
    activity.spacingText.setText(activity.getString(R.string.space) + spaceRadius);
  }

  @Override
  public void onStopTrackingTouch(SeekArc seekArc) {
    // Dragging only updates the label. The route is planned again once on release, when one is
    // planned.
    if (AppFlags.routePlanned) {
      activity.planRoute();
    }
  }
}
