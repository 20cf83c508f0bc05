/*
 * Calls the activity's onTick once per second with the pre-incremented tickCount, and reschedules
 * itself only while onTick returns true.
 */
package com.calmevel.android.swellpro.activity;

class RepeatCheckRunnable implements Runnable {
    private final HomeActivity activity;

    RepeatCheckRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {

        if (activity.onTick(++activity.tickCount))
            activity.handler.postDelayed(this, 1000);
    }
}
