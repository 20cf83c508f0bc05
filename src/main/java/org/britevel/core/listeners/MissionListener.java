package org.britevel.core.listeners;

/**
 * Follows a mission upload and the read-back of its last two points.
 */
public interface MissionListener {
	/**
	 * The mission item with this sequence number was sent; screens that show no progress leave
	 * it out.
	 */
	default void onWaypointSent(int seq) {
	}

	/**
	 * The last and the second-last points read back (degrees) and the drone's item count; with a
	 * count of 0 or 1 the points are 0.
	 */
	void onMissionReceived(float lastX, float lastY, float secondLastX, float secondLastY, short count);

	/**
	 * The drone's answer to the upload (0 accepted); screens that wait for the app's broadcast
	 * instead leave it out.
	 */
	default void onMissionAck(byte type) {
	}
}
