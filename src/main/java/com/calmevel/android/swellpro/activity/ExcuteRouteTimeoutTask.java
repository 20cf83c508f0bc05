package com.calmevel.android.swellpro.activity;

import android.content.Intent;

import com.calmevel.android.swellpro.config.AppFlags;

class ExcuteRouteTimeoutTask implements Runnable {
  private ExcuteRouteActivity activity;

  ExcuteRouteTimeoutTask(ExcuteRouteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Shares AppFlags.executePending with ExcuteTimeoutTask. The flag is cleared before the
    // broadcast so it goes out only once.
    if (AppFlags.executePending) {
      AppFlags.executePending = false;
      // Receivers match the action "data" and the exact extra text "excute timeout".
      Intent mIntent = new Intent("data");
      mIntent.putExtra("data", "excute timeout");
      activity.sendBroadcast(mIntent);
    }
  }
}
