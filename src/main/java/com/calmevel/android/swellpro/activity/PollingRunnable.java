/*
 * Ticks about once a second: each run increments tickCount, passes it to onTick, and posts itself
 * again only while onTick returns true.
 */
package com.calmevel.android.swellpro.activity;

class PollingRunnable implements Runnable {
    final GoogleChinaActivity activity;

    PollingRunnable(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.onTick(++activity.tickCount)){
            activity.handler.postDelayed(this, 1000);
        }
    }
}
