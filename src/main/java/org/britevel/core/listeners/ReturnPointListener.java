package org.britevel.core.listeners;

/**
 * Receives the return point the drone reports.
 */
public interface ReturnPointListener {
	/**
	 * @param type the point's type as the drone sends it
	 * @param lat latitude in degrees * 1E7
	 * @param lng longitude in degrees * 1E7
	 */
	void onReturnPoint(byte type, int lat, int lng);
}
