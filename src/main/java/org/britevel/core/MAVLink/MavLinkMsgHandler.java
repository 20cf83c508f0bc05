/*
 * Routes each received message. The waypoint manager and then the parameter manager get first
 * claim, and a message either one accepts goes no further. Otherwise the message id picks which
 * drone component is updated, and unknown ids are ignored.
 */
package org.britevel.core.MAVLink;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.ardupilotmega.msg_gps_raw_int;
import com.IxbeNex.Messages.ardupilotmega.msg_heartbeat;
import com.IxbeNex.Messages.ardupilotmega.msg_rc_channels;
import com.IxbeNex.Messages.ardupilotmega.msg_statustext;
import com.IxbeNex.Messages.ardupilotmega.msg_sys_status;
import com.IxbeNex.Messages.ardupilotmega.msg_vfr_hud;

import org.britevel.core.drone.Drone;

/**
 * Turns each message received from the drone into the drone model's state and events.
 */
public class MavLinkMsgHandler {

	private final Drone drone;

	public MavLinkMsgHandler(Drone drone) {
		this.drone = drone;
	}

	public void receiveData(MAVLinkMessage msg) {
		// A true result means the message was consumed. Checking this first keeps mission traffic
		// away from the parameter manager and the switch below.
		if (drone.waypointManager.handleMessage(msg)) {
			return;
		}
		if (drone.parameters.processMessage(msg)) {
			return;
		}

		switch (msg.msgid) {
		case msg_heartbeat.MAVLINK_MSG_ID_HEARTBEAT:
			msg_heartbeat heartbeat = (msg_heartbeat) msg;
			// The state gets the mode and status first; only then is the heartbeat watcher told
			// that a heartbeat arrived.
			drone.state.setHeartbeat(heartbeat.custom_mode, heartbeat.base_mode, heartbeat.system_status);
			drone.heartbeat.onHeartbeat();
			break;
		case msg_gps_raw_int.MAVLINK_MSG_ID_GPS_RAW_INT:
			msg_gps_raw_int gps = (msg_gps_raw_int) msg;
			drone.gpsState.setGpsState(gps.fix_type, gps.satellites_visible);
			break;
		case msg_rc_channels.MAVLINK_MSG_ID_RC_CHANNELS:
			msg_rc_channels rc = (msg_rc_channels) msg;
			// All twelve raw channel values are passed in order, with channel 1 at index 0.
			drone.rc.setRcInValues(new short[] { rc.chan1_raw, rc.chan2_raw, rc.chan3_raw, rc.chan4_raw,
					rc.chan5_raw, rc.chan6_raw, rc.chan7_raw, rc.chan8_raw, rc.chan9_raw, rc.chan10_raw,
					rc.chan11_raw, rc.chan12_raw });
			break;
		case msg_sys_status.MAVLINK_MSG_ID_SYS_STATUS:
			msg_sys_status status = (msg_sys_status) msg;
			// Masking with 0xffff reads the voltage as unsigned 16-bit, so a field value of -1
			// becomes 65535.
			drone.battery.setBatteryState(status.voltage_battery & 0xffff, status.battery_remaining);
			break;
		case msg_vfr_hud.MAVLINK_MSG_ID_VFR_HUD:
			msg_vfr_hud hud = (msg_vfr_hud) msg;
			drone.speed.setSpeed(hud.groundspeed, hud.airspeed, hud.climb);
			break;
		case msg_statustext.MAVLINK_MSG_ID_STATUSTEXT:
			drone.calibration.processMessage(((msg_statustext) msg).getText());
			break;
		default:
			break;
		}
	}
}
