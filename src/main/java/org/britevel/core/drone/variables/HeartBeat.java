package org.britevel.core.drone.variables;

import org.britevel.core.MAVLink.HeartbeatSender;
import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneComponent;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;

/**
 * Watches the drone's heartbeat (first, lost, restored) and sends the app's own.
 */
public class HeartBeat extends DroneComponent {
	/** No heartbeat for this long counts as lost. */
	private static final long HEARTBEAT_TIMEOUT = 5000L;

	private static final int FIRST_HEARTBEAT = 0;
	private static final int NORMAL = 1;
	private static final int LOST = 2;

	private int heartbeatState = FIRST_HEARTBEAT;
	private long lastHeartbeatTime;
	private final Runnable watchdog = new HeartBeatWatchdog(this);

	public HeartBeat(Drone drone) {
		super(drone);
	}

	/**
	 * Sends one heartbeat of this ground station.
	 */
	public void send() {
		HeartbeatSender.sendHeartbeat(drone);
	}

	public void onHeartbeat() {
		switch (heartbeatState) {
		case FIRST_HEARTBEAT:
			drone.events.notifyDroneEvent(DroneEventsType.HEARTBEAT_FIRST);
			break;
		case LOST:
			drone.events.notifyDroneEvent(DroneEventsType.HEARTBEAT_RESTORED);
			break;
		default:
			break;
		}
		heartbeatState = NORMAL;
		lastHeartbeatTime = drone.clock.elapsedRealtime();
		drone.events.notifyDroneEvent(DroneEventsType.HEART);
		restartWatchdog();
	}

	/**
	 * Called when the link goes down: the next heartbeat counts as the first again.
	 */
	public void onDisconnect() {
		heartbeatState = FIRST_HEARTBEAT;
		if (drone.handler != null) {
			drone.handler.removeCallbacks(watchdog);
		}
	}

	/**
	 * True when the last heartbeat came in less than the timeout period ago.
	 */
	public boolean isAlive() {
		return heartbeatState == NORMAL
				&& drone.clock.elapsedRealtime() - lastHeartbeatTime < HEARTBEAT_TIMEOUT;
	}

	void onTimeout() {
		heartbeatState = LOST;
		drone.events.notifyDroneEvent(DroneEventsType.HEARTBEAT_TIMEOUT);
	}

	private void restartWatchdog() {
		if (drone.handler != null) {
			drone.handler.removeCallbacks(watchdog);
			drone.handler.postDelayed(watchdog, HEARTBEAT_TIMEOUT);
		}
	}
}
