package org.britevel.core.drone.variables;

import com.IxbeNex.Messages.ApmModes;
import com.IxbeNex.Messages.ardupilotmega.msg_rtl_location;

import org.britevel.core.MAVLink.DroneCommands;
import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneComponent;

/**
 * Flight mode, arming and system status from the drone's heartbeat, and the commands that
 * change them.
 */
public class State extends DroneComponent {
	/** MAV_STATE_ACTIVE: motors running, in the air. */
	private static final int MAV_STATE_ACTIVE = 4;
	/** MAV_MODE_FLAG_SAFETY_ARMED. */
	private static final int ARMED_FLAG = 0x80;

	private ApmModes mode = ApmModes.UNKNOWN;
	private boolean armed;
	private int systemStatus;

	public State(Drone drone) {
		super(drone);
	}

	/**
	 * Takes the mode, arming and status of a heartbeat.
	 */
	public void setHeartbeat(int customMode, byte baseMode, byte status) {
		mode = ApmModes.getMode(customMode);
		armed = (baseMode & ARMED_FLAG) != 0;
		systemStatus = status & 0xff;
	}

	public ApmModes getMode() {
		return mode;
	}

	public boolean isArmed() {
		return armed;
	}

	public int getSystemStatus() {
		return systemStatus;
	}

	/**
	 * True while the link is up and the drone's heartbeat has not timed out.
	 */
	public boolean isConnected() {
		return drone.mavLink.isConnected() && drone.heartbeat.isAlive();
	}

	/**
	 * Connected and on the ground, so settings may be read and written.
	 */
	public boolean isReady() {
		return isConnected() && isGrounded();
	}

	public boolean isGrounded() {
		return systemStatus != MAV_STATE_ACTIVE;
	}

	public void changeFlightMode(ApmModes mode) {
		DroneCommands.sendSetMode(drone, mode);
	}

	/**
	 * Takes off to alt meters.
	 */
	public void doTakeoff(double alt) {
		DroneCommands.sendTakeoff(drone, alt);
	}

	public void doLand(double alt) {
		DroneCommands.sendLand(drone, alt);
	}

	public void startMission() {
		DroneCommands.sendMissionStart(drone);
	}

	/**
	 * Clears the mission stored on the drone.
	 */
	public void resetMission() {
		DroneCommands.sendClearAllMissions(drone);
	}

	/**
	 * Sets the return point of this type (degrees); sent as RTL_LOCATION in degrees * 1E7.
	 */
	public void setHomePosition(byte type, float lat, float lng) {
		msg_rtl_location msg = new msg_rtl_location();
		msg.type = type;
		msg.lat = (int) (lat * 1E7);
		msg.lng = (int) (lng * 1E7);
		drone.mavLink.sendPacket(msg.pack());
	}
}
