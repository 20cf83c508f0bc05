/*
 * Turns the arc's progress into the obstacle margin and shows it in the margin label while the
 * user drags.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.util.UnitFormatter;
import com.calmevel.android.swellpro.view.SeekArc;

class FlightCheckMarginSeekListener implements com.calmevel.android.swellpro.view.SeekArcListener {
  private FlightCheckActivity activity;

  FlightCheckMarginSeekListener(FlightCheckActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStartTrackingTouch(SeekArc seekArc) {

  }

  @Override
  public void onProgressChanged(SeekArc seekHidden, int progress, boolean formUser) {
    // Dividing by 2.0 keeps half steps: progress 7 gives a margin of 3.5, where integer division
    // would give 3.
    activity.obstacleMargin = progress / 2.0;

    // The margin passes through the height formatter before it is shown.
    String spaceMargin = UnitFormatter.formatHeight(activity.obstacleMargin);
    activity.marginText.setText(activity.getString(R.string.margin) + ":" + spaceMargin);
  }

  @Override
  public void onStopTrackingTouch(SeekArc seekArc) {
    // Applied once on release when a route is planned, not while dragging.
    if (AppFlags.routePlanned) {
      activity.planRoute();
    }
  }
}
