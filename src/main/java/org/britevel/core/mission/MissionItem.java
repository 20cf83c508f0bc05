package org.britevel.core.mission;

import com.IxbeNex.Messages.ardupilotmega.msg_mission_item;

import java.util.List;

/**
 * One entry of a mission; packs itself into the MISSION_ITEM messages that carry it.
 */
public abstract class MissionItem {

	protected final Mission mission;

	public MissionItem(Mission mission) {
		this.mission = mission;
	}

	public Mission getMission() {
		return mission;
	}

	/**
	 * The items to send, with target and frame set; the sequence numbers are set when the
	 * mission is sent.
	 */
	public abstract List<msg_mission_item> packMissionItem();
}
