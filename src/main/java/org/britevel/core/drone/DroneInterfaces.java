package org.britevel.core.drone;

/**
 * Types shared by the drone and its listeners.
 */
public class DroneInterfaces {

	/**
	 * What changed on the drone; sent to each DroneListener.
	 */
	public enum DroneEventsType {
		/** The link to the drone is up. */
		CONNECTED,
		/** The link to the drone is down. */
		DISCONNECTED,
		/** A heartbeat came in. */
		HEART,
		/** The first heartbeat after connecting. */
		HEARTBEAT_FIRST,
		/** A heartbeat after a timeout. */
		HEARTBEAT_RESTORED,
		/** No heartbeat for the timeout period. */
		HEARTBEAT_TIMEOUT,
		/** GPS fix or satellite count changed. */
		GPS,
		/** A parameter value came in. */
		PARAMETER,
		/** New RC input values. */
		RC_IN,
		/** A calibration message came in. */
		CALIBRATION_IMU,
		/** The mission changed. */
		MISSION_UPDATE
	}

}
