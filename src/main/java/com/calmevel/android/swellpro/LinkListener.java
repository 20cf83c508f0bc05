package com.calmevel.android.swellpro;

import android.os.Handler;
import android.os.Looper;

import org.britevel.core.drone.DroneHandler;

/**
 * Runs the drone model's timeouts and event delivery on the main thread, where the screens
 * that listen to it live.
 */
class LinkListener implements DroneHandler {
    private final BriteVelApp app;
    private final Handler handler = new Handler(Looper.getMainLooper());

    LinkListener(BriteVelApp app) {
        this.app = app;
    }

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
