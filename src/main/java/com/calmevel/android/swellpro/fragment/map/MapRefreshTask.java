/*
 * Timer task that, on each tick, sends an empty message whose what is 1 to the fragment's handler,
 * moving the work off the timer thread.
 */
package com.calmevel.android.swellpro.fragment.map;

import java.util.TimerTask;

class MapRefreshTask extends TimerTask {
    final FlightMapFragment fragment;

    MapRefreshTask(FlightMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(1);
    }
}
