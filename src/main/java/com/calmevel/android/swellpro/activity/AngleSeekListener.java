package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.view.SeekArc;

class AngleSeekListener implements com.calmevel.android.swellpro.view.SeekArcListener {
  private BaseActivity activity;

  AngleSeekListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStartTrackingTouch(SeekArc seekArc) {

  }

  @Override
  public void onProgressChanged(SeekArc seekHidden, int progress, boolean formUser) {
    // The progress value is used as degrees unchanged.
    activity.angle = progress;
    activity.tvAngle.setText(activity.getString(R.string.angle) + activity.angle + "º");
  }

  @Override
  public void onStopTrackingTouch(SeekArc seekArc) {
    // The compass is rotated only on release and only when autoApply is set, not on every step.
    if (AppFlags.autoApply) {
      activity.rotateCompass();
    }
  }
}
