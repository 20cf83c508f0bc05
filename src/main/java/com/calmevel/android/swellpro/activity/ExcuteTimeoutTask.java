/*
 * If an execute command is still pending, clears the pending flag and broadcasts "excute timeout"
 * with action and extra key "data". Otherwise it does nothing.
 */
package com.calmevel.android.swellpro.activity;

import android.content.Intent;

import com.calmevel.android.swellpro.config.AppFlags;

class ExcuteTimeoutTask implements Runnable {

  private ExcuteActivity activity;

  ExcuteTimeoutTask(ExcuteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (AppFlags.executePending) {
      AppFlags.executePending = false;
      Intent mIntent = new Intent("data");
      mIntent.putExtra("data", "excute timeout");
      activity.sendBroadcast(mIntent);
    }
  }
}
