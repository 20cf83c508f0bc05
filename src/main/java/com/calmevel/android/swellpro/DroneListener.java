package com.calmevel.android.swellpro;

import android.os.SystemClock;

import org.britevel.core.drone.Clock;

/**
 * The drone model's clock: time since boot, which does not jump when the phone's time is set.
 */
class DroneListener implements Clock {
    private final BriteVelApp app;

    DroneListener(BriteVelApp app) {
        this.app = app;
    }

    @Override
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
