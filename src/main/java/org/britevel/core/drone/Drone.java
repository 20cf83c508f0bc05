package org.britevel.core.drone;

import org.britevel.core.MAVLink.MavlinkLink;
import org.britevel.core.MAVLink.WaypointManager;
import org.britevel.core.drone.profiles.VehicleProfile;
import org.britevel.core.drone.variables.Battery;
import org.britevel.core.drone.variables.Calibration;
import org.britevel.core.drone.variables.GPS;
import org.britevel.core.drone.variables.HeartBeat;
import org.britevel.core.drone.variables.MissionAckHandler;
import org.britevel.core.drone.variables.RC;
import org.britevel.core.drone.variables.Speed;
import org.britevel.core.drone.variables.State;
import org.britevel.core.drone.variables.Type;
import org.britevel.core.mission.Mission;
import org.britevel.core.parameters.ParameterManager;

/**
 * The drone model: owns the link it sends packets through and the parts that keep the drone's
 * state; MavLinkMsgHandler feeds it the received messages.
 */
public class Drone {

	/** Send side of the link to the drone. */
	public final MavlinkLink mavLink;
	/** Runs delayed work (timeouts, event delivery) on the app's thread. */
	public final DroneHandler handler;
	public final Clock clock;
	public final DronePreferences preferences;

	public final DroneEvents events;
	public final ParameterManager parameters;
	public final State state;
	public final HeartBeat heartbeat;
	public final GPS gpsState;
	public final RC rc;
	public final Battery battery;
	public final Speed speed;
	public final Calibration calibration;
	public final MissionAckHandler ackHandler;
	public final WaypointManager waypointManager;
	/** The mission being edited and sent. */
	public final Mission missionManager;

	private VehicleProfile profile;

	/**
	 * @param mavLink the link packets are sent through
	 * @param clock time source for the heartbeat watch
	 * @param handler runs timeouts and delivers events
	 * @param preferences the stored vehicle type and its profile
	 */
	public Drone(MavlinkLink mavLink, Clock clock, DroneHandler handler, DronePreferences preferences) {
		this.mavLink = mavLink;
		this.clock = clock;
		this.handler = handler;
		this.preferences = preferences;

		events = new DroneEvents(this);
		parameters = new ParameterManager(this);
		state = new State(this);
		heartbeat = new HeartBeat(this);
		gpsState = new GPS(this);
		rc = new RC(this);
		battery = new Battery(this);
		speed = new Speed(this);
		calibration = new Calibration(this);
		ackHandler = new MissionAckHandler(this);
		waypointManager = new WaypointManager(this, handler);
		missionManager = new Mission(this);

		loadVehicleProfile();
	}

	/**
	 * Reloads the profile of the vehicle type stored in the preferences.
	 */
	public void loadVehicleProfile() {
		if (preferences != null) {
			profile = preferences.loadProfile(getFirmwareType());
		}
	}

	public Type.FirmwareType getFirmwareType() {
		return preferences != null ? preferences.getVehicleType() : Type.FirmwareType.ARDU_COPTER;
	}

	public VehicleProfile getProfile() {
		return profile;
	}
}
