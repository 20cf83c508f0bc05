/*
 * Each timer tick sends empty message 0 to the activity's handler, which handles it on that
 * handler's thread.
 */
package com.calmevel.android.swellpro.activity;

import java.util.TimerTask;

class HandlerTimerTask extends TimerTask {

  private GoogleChinaActivity activity;

  HandlerTimerTask(GoogleChinaActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.handler.sendEmptyMessage(0);
  }
}
