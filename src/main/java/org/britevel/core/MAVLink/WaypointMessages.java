package org.britevel.core.MAVLink;

import com.IxbeNex.Messages.ardupilotmega.msg_command_long;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_count;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_request;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_request_list;

import org.britevel.core.drone.Drone;

/**
 * Mission messages sent by WaypointManager (target system 1, component 1).
 */
public class WaypointMessages {

	/**
	 * Asks for the number of mission items; the drone answers with MISSION_COUNT.
	 */
	public static void requestWaypointList(Drone drone) {
		msg_mission_request_list msg = new msg_mission_request_list();
		msg.target_system = 1;
		msg.target_component = 1;
		drone.mavLink.sendPacket(msg.pack());
	}

	/**
	 * Asks for the mission item with this sequence number; the drone answers with MISSION_ITEM.
	 */
	public static void requestWaypoint(Drone drone, int index) {
		msg_mission_request msg = new msg_mission_request();
		msg.target_system = 1;
		msg.target_component = 1;
		msg.seq = (short) index;
		drone.mavLink.sendPacket(msg.pack());
	}

	/**
	 * Starts an upload; the drone answers with a MISSION_REQUEST for each item.
	 */
	public static void sendWaypointCount(Drone drone, int count) {
		msg_mission_count msg = new msg_mission_count();
		msg.target_system = 1;
		msg.target_component = 1;
		msg.count = (short) count;
		drone.mavLink.sendPacket(msg.pack());
	}

	/**
	 * Asks for the return point of this type (MAV_CMD_GET_HOME_POSITION, 410, with the type in
	 * param1); the drone answers with RTL_LOCATION (205).
	 */
	public static void requestReturnPoint(Drone drone, byte type) {
		msg_command_long msg = new msg_command_long();
		msg.target_system = 1;
		msg.target_component = 1;
		msg.command = 410;
		msg.param1 = type;
		drone.mavLink.sendPacket(msg.pack());
	}
}
