package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.util.PrefsStore;

class PeriodicRefreshTask implements Runnable {
    final HomeActivity activity;

    PeriodicRefreshTask(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        // The interval is read on every run, so a changed setting applies from the next cycle. For
        // example, 5 reposts after 5000 ms.
        int voiceTime = PrefsStore.getVoiceTime(this.activity);
        DisplayUtils.sendStatusInfo(this.activity, this.activity.droneHolder, this.activity.app.ttsSpeaker);
        // Reposts itself, so the status report repeats until the handler's callbacks are removed.
        this.activity.handler.postDelayed(this, (long) (voiceTime * 1000));
    }
}
