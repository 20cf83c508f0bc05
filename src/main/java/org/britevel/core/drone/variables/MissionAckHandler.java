package org.britevel.core.drone.variables;

import com.IxbeNex.Messages.ardupilotmega.msg_mission_ack;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneComponent;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;

/**
 * Takes the drone's answer to a mission upload.
 */
public class MissionAckHandler extends DroneComponent {
	/** MAV_MISSION_ACCEPTED. */
	private static final byte ACCEPTED = 0;

	private byte lastAck = -1;

	public MissionAckHandler(Drone drone) {
		super(drone);
	}

	/**
	 * Keeps the answer; an accepted upload means the drone's mission changed.
	 */
	public void handleAck(msg_mission_ack ack) {
		lastAck = ack.type;
		if (ack.type == ACCEPTED) {
			drone.events.notifyDroneEvent(DroneEventsType.MISSION_UPDATE);
		}
	}

	public byte getLastAck() {
		return lastAck;
	}
}
