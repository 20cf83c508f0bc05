package org.britevel.core.drone;

/**
 * Time source of the drone model, in milliseconds since boot.
 */
public interface Clock {
	long elapsedRealtime();
}
