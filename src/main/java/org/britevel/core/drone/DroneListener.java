package org.britevel.core.drone;

/**
 * Receives the drone's events.
 */
public interface DroneListener {
	void onDroneEvent(DroneInterfaces.DroneEventsType event, Drone drone);
}
