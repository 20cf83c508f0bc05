/*
 * Closes a given activity when a "jiyi_close_action" broadcast arrives, setting the static
 * FlightActivity.isConnectedFlag to true first; every other action is only logged.
 */
package com.calmevel.android.swellpro.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class LaunchCloseReceiver extends BroadcastReceiver {
    /**
     * The activity that finish() closes, supplied separately from the LaunchActivity reference.
     */
    private Activity ownerActivity;
    final LaunchActivity activity;

    public LaunchCloseReceiver(LaunchActivity launchActivity, Activity activity) {
        this.activity = launchActivity;
        this.ownerActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("XXX", "action = " + action);
        if (action.equals("jiyi_close_action")) {
            FlightActivity.isConnectedFlag = true;
            this.ownerActivity.finish();
        }
    }
}
