/*
 * Packs one mission point into a single MISSION_ITEM for MAV_CMD_NAV_WAYPOINT in the
 * relative-altitude frame, addressed to system 1, component 1. The flag rides along as param1.
 * Mission puts its home item before these when it uploads.
 */
package org.britevel.core.mission.waypoints;

import com.IxbeNex.Messages.ardupilotmega.msg_mission_item;

import org.britevel.core.helpers.coordinates.Coord3D;
import org.britevel.core.mission.Mission;
import org.britevel.core.mission.MissionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A point to fly to (MAV_CMD_NAV_WAYPOINT, altitude relative to home).
 */
public class Waypoint extends MissionItem {
	/** MAV_CMD_NAV_WAYPOINT. */
	public static final short NAV_WAYPOINT = 16;
	/** MAV_FRAME_GLOBAL_RELATIVE_ALT. */
	public static final byte FRAME_GLOBAL_RELATIVE_ALT = 3;

	/**
	 * Replaceable through setCoordinate; packMissionItem reads it at send time, so the last one
	 * set is sent.
	 */
	private Coord3D coordinate;
	/** Sent as param1: 1 marks a point the app flags (next to an obstacle), 0 a plain one. */
	private float flag;

	public Waypoint(Mission mission, Coord3D coordinate, float flag) {
		super(mission);
		this.coordinate = coordinate;
		this.flag = flag;
	}

	public Coord3D getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(Coord3D coordinate) {
		this.coordinate = coordinate;
	}

	public float getFlag() {
		return flag;
	}

	@Override
	public List<msg_mission_item> packMissionItem() {
		// A list because MissionItem allows several messages per item; this one always yields
		// exactly one.
		List<msg_mission_item> list = new ArrayList<msg_mission_item>();
		msg_mission_item msg = new msg_mission_item();
		msg.target_system = 1;
		msg.target_component = 1;
		msg.command = NAV_WAYPOINT;
		msg.frame = FRAME_GLOBAL_RELATIVE_ALT;
		msg.autocontinue = 1;
		msg.param1 = flag;
		// Latitude goes in x and longitude in y, each narrowed from double to float.
		msg.x = (float) coordinate.getLat();
		msg.y = (float) coordinate.getLng();
		// A coordinate without an altitude is sent at 0 m, which in this frame means home height.
		msg.z = coordinate.getAltitude() != null ? (float) coordinate.getAltitude().valueInMeters() : 0f;
		list.add(msg);
		return list;
	}
}
