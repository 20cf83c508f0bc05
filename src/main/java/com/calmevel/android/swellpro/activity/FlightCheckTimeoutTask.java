/*
 * Runs when the reply wait times out. If a no-fly deletion is still marked in progress, it
 * restores the delete label, clears that flag, allows parameter sending again and shows a timeout
 * toast.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;
import com.cyrenex.android.common.util.ToastUtils;

/**
 * 等待回复超时
 */
class FlightCheckTimeoutTask implements Runnable {

  private FlightCheckActivity activity;

  FlightCheckTimeoutTask(FlightCheckActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (AppFlags.deletingNoFly) {
      activity.noFlyText.setText(activity.getString(R.string.delete_no_fly));
      AppFlags.deletingNoFly = false;
      AppFlags.canSendParams = true;
      ToastUtils.showToast(activity, activity.getString(R.string.timeout));
    }
  }
}
