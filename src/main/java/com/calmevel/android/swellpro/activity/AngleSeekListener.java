package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.view.SeekArc;

class AngleSeekListener implements com.calmevel.android.swellpro.view.SeekArcListener {
  private FlightCheckActivity activity;

  AngleSeekListener(FlightCheckActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStartTrackingTouch(SeekArc seekArc) {

  }

  @Override
  public void onProgressChanged(SeekArc seekHidden, int progress, boolean formUser) {
    // The progress value is used as degrees unchanged.
    activity.routeAngle = progress;
    activity.angleText.setText(activity.getString(R.string.angle) + activity.routeAngle + "º");
  }

  @Override
  public void onStopTrackingTouch(SeekArc seekArc) {
    // The route is planned again only on release and only when one is planned, not on every step.
    if (AppFlags.routePlanned) {
      activity.planRoute();
    }
  }
}
