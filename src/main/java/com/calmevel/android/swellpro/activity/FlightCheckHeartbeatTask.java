/*
 * Each Timer tick sends message 0 to the activity's handler, moving the status refresh off the
 * Timer thread.
 */
package com.calmevel.android.swellpro.activity;

import java.util.TimerTask;

class FlightCheckHeartbeatTask extends TimerTask {

     final FlightCheckActivity activity;

     FlightCheckHeartbeatTask(FlightCheckActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
