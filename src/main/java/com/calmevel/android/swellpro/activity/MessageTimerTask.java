/*
 * On each timer tick, sends an empty message with code 4 to the activity's UI handler, which
 * handles it on the handler's thread.
 */
package com.calmevel.android.swellpro.activity;

import java.util.TimerTask;

class MessageTimerTask extends TimerTask
{
    final FlightActivity activity;

    MessageTimerTask(FlightActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.uiHandler.sendEmptyMessage(4);
    }
}
