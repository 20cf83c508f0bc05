package org.britevel.core.connection;

import org.britevel.core.MAVLink.HeartbeatSender;
import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.drone.DroneListener;

/**
 * Sends this ground station's heartbeat at a fixed rate while the drone is connected.
 */
public class ConnectionHelper implements DroneListener {

	private final Drone drone;
	private final long periodMillis;
	private final Runnable heartbeatTask = new ConnectionHeartbeatTask(this);
	private boolean connected;

	/**
	 * @param drone the drone to send to
	 * @param freqHz heartbeats per second
	 */
	public ConnectionHelper(Drone drone, int freqHz) {
		this.drone = drone;
		this.periodMillis = 1000L / freqHz;
		drone.events.addDroneListener(this);
		if (drone.mavLink.isConnected()) {
			setConnected(true);
		}
	}

	/**
	 * Starts or stops the heartbeat.
	 */
	public void setConnected(boolean connected) {
		this.connected = connected;
		drone.handler.removeCallbacks(heartbeatTask);
		if (connected) {
			drone.handler.post(heartbeatTask);
		}
	}

	void sendAndReschedule() {
		if (connected) {
			HeartbeatSender.sendHeartbeat(drone);
			drone.handler.postDelayed(heartbeatTask, periodMillis);
		}
	}

	@Override
	public void onDroneEvent(DroneEventsType event, Drone drone) {
		switch (event) {
		case CONNECTED:
			setConnected(true);
			break;
		case DISCONNECTED:
			setConnected(false);
			break;
		default:
			break;
		}
	}
}
