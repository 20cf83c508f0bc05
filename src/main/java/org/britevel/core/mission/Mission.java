package org.britevel.core.mission;

import com.IxbeNex.Messages.ardupilotmega.msg_mission_item;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneComponent;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.mission.waypoints.Waypoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The mission being edited, and its upload to the drone.
 */
public class Mission extends DroneComponent {

	private final List<MissionItem> items = new ArrayList<MissionItem>();

	public Mission(Drone drone) {
		super(drone);
	}

	/**
	 * A copy of the items, in mission order.
	 */
	public List<MissionItem> getItems() {
		synchronized (items) {
			return new ArrayList<MissionItem>(items);
		}
	}

	public void addMissionItems(List<? extends MissionItem> newItems) {
		synchronized (items) {
			items.addAll(newItems);
		}
	}

	public void removeWaypoints(List<? extends MissionItem> toRemove) {
		synchronized (items) {
			items.removeAll(toRemove);
		}
	}

	public void clear() {
		synchronized (items) {
			items.clear();
		}
	}

	public void notifyMissionUpdate() {
		drone.events.notifyDroneEvent(DroneEventsType.MISSION_UPDATE);
	}

	/**
	 * Uploads the items through WaypointManager. Seq 0 is the home slot the firmware keeps
	 * (it replaces the position with its own home), so the drone then holds the item count + 1.
	 */
	public void sendMissionToAPM() {
		List<msg_mission_item> data = new ArrayList<msg_mission_item>();
		data.add(packHome());
		for (MissionItem item : getItems()) {
			data.addAll(item.packMissionItem());
		}
		drone.waypointManager.startUpload(data);
	}

	private msg_mission_item packHome() {
		msg_mission_item home = new msg_mission_item();
		home.target_system = 1;
		home.target_component = 1;
		home.command = Waypoint.NAV_WAYPOINT;
		home.frame = 0; // MAV_FRAME_GLOBAL
		home.autocontinue = 1;
		return home;
	}
}
