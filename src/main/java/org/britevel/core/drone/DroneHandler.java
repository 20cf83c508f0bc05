package org.britevel.core.drone;

/**
 * Runs tasks later on the thread that owns the drone (the app gives one backed by the main
 * looper).
 */
public interface DroneHandler {
	void post(Runnable runnable);

	void postDelayed(Runnable runnable, long delayMillis);

	void removeCallbacks(Runnable runnable);
}
