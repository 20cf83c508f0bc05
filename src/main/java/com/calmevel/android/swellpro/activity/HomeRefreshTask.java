/*
 * Timer task whose every run posts an empty message with what 0 to the activity's statusHandler,
 * moving the work onto that handler's thread.
 */
package com.calmevel.android.swellpro.activity;

import java.util.TimerTask;

class HomeRefreshTask extends TimerTask {
    final HomeActivity activity;

    HomeRefreshTask(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        this.activity.statusHandler.sendEmptyMessage(0);
    }
}
