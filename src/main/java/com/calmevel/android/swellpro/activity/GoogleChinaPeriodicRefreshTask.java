package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.util.PrefsStore;

class GoogleChinaPeriodicRefreshTask implements Runnable {

  private GoogleChinaActivity activity;

  GoogleChinaPeriodicRefreshTask(GoogleChinaActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // The delay is read again on each run, so a changed setting applies from the next post. For
    // example, 5 seconds becomes 5000 ms.
    int voiceTime = PrefsStore.getVoiceTime(activity);
    DisplayUtils.sendStatusInfo(activity, activity.droneHolder, activity.app.ttsSpeaker);
    activity.uiHandler.postDelayed(this, voiceTime * 1000);
  }
}
