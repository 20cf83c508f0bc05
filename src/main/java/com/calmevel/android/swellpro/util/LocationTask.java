package com.calmevel.android.swellpro.util;

/**
 * A step of the location service that TaskQueue runs in order, on the main thread when
 * onMainThread is set and on the queue's background thread otherwise.
 */
public abstract class LocationTask implements Runnable {
    protected boolean onMainThread;

    protected abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
