package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.util.PrefsStore;

class FlightCheckRefreshTask implements Runnable {
    final FlightCheckActivity activity;

    FlightCheckRefreshTask(FlightCheckActivity flightCheckActivity) {
        this.activity = flightCheckActivity;
    }

    @Override
    public void run() {
        // Read on every run, so a changed preference applies from the next cycle. Example: 5 gives
        // a 5000 ms delay.
        int voiceInterval = PrefsStore.getVoiceTime(this.activity);
        DisplayUtils.sendStatusInfo(this.activity, this.activity.droneState, this.activity.app.ttsSpeaker);
        // Reposts itself, so it keeps running until it is removed from the handler.
        this.activity.handler.postDelayed(this, (long) (voiceInterval * 1000));
    }
}
