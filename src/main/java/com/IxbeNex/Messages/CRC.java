/*
 * Computes the 16-bit checksum of a MAVLink v1 frame byte by byte and holds the per-message CRC
 * extra table used to close it. A caller creates or resets an instance with start_checksum, feeds
 * each header byte after the start byte and then each payload byte through update_checksum, calls
 * finish_checksum with the message id, and finally reads the result with getLSB and getMSB. The
 * running value lives in one instance field, so an instance serves one frame at a time and must be
 * reset before the next; the extra table is static and shared by all instances.
 */
package com.IxbeNex.Messages;

import com.IxbeNex.Messages.ardupilotmega.mavlink_drone_information_t;
import com.IxbeNex.Messages.ardupilotmega.msg__set_special_noflyzone_t;
import com.IxbeNex.Messages.ardupilotmega.msg_attitude;
import com.IxbeNex.Messages.ardupilotmega.msg_avoid_radar_status_t;
import com.IxbeNex.Messages.ardupilotmega.msg_avoid_vision_status_t;
import com.IxbeNex.Messages.ardupilotmega.msg_command_ack;
import com.IxbeNex.Messages.ardupilotmega.msg_command_long;
import com.IxbeNex.Messages.ardupilotmega.msg_flowvelocity;
import com.IxbeNex.Messages.ardupilotmega.msg_global_position_int;
import com.IxbeNex.Messages.ardupilotmega.msg_gps2_raw;
import com.IxbeNex.Messages.ardupilotmega.msg_gps_raw_int;
import com.IxbeNex.Messages.ardupilotmega.msg_heartbeat;
import com.IxbeNex.Messages.ardupilotmega.msg_hwstatus;
import com.IxbeNex.Messages.ardupilotmega.msg_id_fc;
import com.IxbeNex.Messages.ardupilotmega.msg_jrtk_status;
import com.IxbeNex.Messages.ardupilotmega.msg_kbox_status;
import com.IxbeNex.Messages.ardupilotmega.msg_log_data;
import com.IxbeNex.Messages.ardupilotmega.msg_log_entry;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_ack;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_clear_all;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_count;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_current;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_item;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_item_reached;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_request;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_request_list;
import com.IxbeNex.Messages.ardupilotmega.msg_param_request_list;
import com.IxbeNex.Messages.ardupilotmega.msg_param_request_read;
import com.IxbeNex.Messages.ardupilotmega.msg_param_set;
import com.IxbeNex.Messages.ardupilotmega.msg_param_value;
import com.IxbeNex.Messages.ardupilotmega.msg_rangefinder;
import com.IxbeNex.Messages.ardupilotmega.msg_rc_channels;
import com.IxbeNex.Messages.ardupilotmega.msg_request_data_stream;
import com.IxbeNex.Messages.ardupilotmega.msg_rtl_location;
import com.IxbeNex.Messages.ardupilotmega.msg_set_mode;
import com.IxbeNex.Messages.ardupilotmega.msg_statustext;
import com.IxbeNex.Messages.ardupilotmega.msg_sys_status;
import com.IxbeNex.Messages.ardupilotmega.msg_system_time;
import com.IxbeNex.Messages.ardupilotmega.msg_vfr_hud;
import com.IxbeNex.Messages.ardupilotmega.msg_vibration;

/**
 * X.25 CRC-16 (CRC-16/MCRF4XX) as used by MAVLink: starts at 0xFFFF, covers the header
 * after the start byte and the payload, then the message's CRC extra byte.
 */
public class CRC {
	/**
	 * Seed loaded by start_checksum; the X.25 algorithm begins with all sixteen bits set, so the
	 * checksum of zero bytes is 0xFFFF.
	 */
	private static final int CRC_INIT_VALUE = 0xffff;

	/**
	 * CRC extra of each message id. Each is the low byte xor the high byte of the X.25 CRC
	 * over "NAME " and, for each field in wire order, "type name " and the array length.
	 */
	public static final int[] MAVLINK_MESSAGE_CRCS = new int[256];

	static {
		// Each message id that MAVLinkPacket.unpack decodes has an entry here, so a new message
		// class needs a line here as well as a case there, or its frames are closed with 0 instead
		// of its CRC extra.
		MAVLINK_MESSAGE_CRCS[msg_heartbeat.MAVLINK_MSG_ID_HEARTBEAT] = msg_heartbeat.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_sys_status.MAVLINK_MSG_ID_SYS_STATUS] = msg_sys_status.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_system_time.MAVLINK_MSG_ID_SYSTEM_TIME] = msg_system_time.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_set_mode.MAVLINK_MSG_ID_SET_MODE] = msg_set_mode.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_param_request_read.MAVLINK_MSG_ID_PARAM_REQUEST_READ] = msg_param_request_read.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_param_request_list.MAVLINK_MSG_ID_PARAM_REQUEST_LIST] = msg_param_request_list.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_param_value.MAVLINK_MSG_ID_PARAM_VALUE] = msg_param_value.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_param_set.MAVLINK_MSG_ID_PARAM_SET] = msg_param_set.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_gps_raw_int.MAVLINK_MSG_ID_GPS_RAW_INT] = msg_gps_raw_int.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_attitude.MAVLINK_MSG_ID_ATTITUDE] = msg_attitude.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_global_position_int.MAVLINK_MSG_ID_GLOBAL_POSITION_INT] = msg_global_position_int.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_mission_item.MAVLINK_MSG_ID_MISSION_ITEM] = msg_mission_item.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_mission_request.MAVLINK_MSG_ID_MISSION_REQUEST] = msg_mission_request.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_mission_current.MAVLINK_MSG_ID_MISSION_CURRENT] = msg_mission_current.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_mission_request_list.MAVLINK_MSG_ID_MISSION_REQUEST_LIST] = msg_mission_request_list.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_mission_count.MAVLINK_MSG_ID_MISSION_COUNT] = msg_mission_count.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_mission_clear_all.MAVLINK_MSG_ID_MISSION_CLEAR_ALL] = msg_mission_clear_all.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_mission_item_reached.MAVLINK_MSG_ID_MISSION_ITEM_REACHED] = msg_mission_item_reached.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_mission_ack.MAVLINK_MSG_ID_MISSION_ACK] = msg_mission_ack.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_rc_channels.MAVLINK_MSG_ID_RC_CHANNELS] = msg_rc_channels.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_request_data_stream.MAVLINK_MSG_ID_REQUEST_DATA_STREAM] = msg_request_data_stream.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_vfr_hud.MAVLINK_MSG_ID_VFR_HUD] = msg_vfr_hud.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_command_long.MAVLINK_MSG_ID_COMMAND_LONG] = msg_command_long.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_command_ack.MAVLINK_MSG_ID_COMMAND_ACK] = msg_command_ack.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_log_entry.MAVLINK_MSG_ID_LOG_ENTRY] = msg_log_entry.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_log_data.MAVLINK_MSG_ID_LOG_DATA] = msg_log_data.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_gps2_raw.MAVLINK_MSG_ID_GPS2_RAW] = msg_gps2_raw.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_flowvelocity.MAVLINK_MSG_ID_FLOWVELOCITY] = msg_flowvelocity.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_hwstatus.MAVLINK_MSG_ID_HWSTATUS] = msg_hwstatus.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_rangefinder.MAVLINK_MSG_ID_RANGEFINDER] = msg_rangefinder.MAVLINK_CRC_EXTRA;
		// The vehicle's own messages. For the three below, the CRC extra follows from
		// "KBOX_STATUS uint32_t version uint8_t connected char sim_id [20] uint8_t sim_atived
		// uint8_t internet uint8_t signal", "JRTK_STATUS uint16_t account_status uint8_t connected
		// uint8_t account_set char account_id [13]" and "FC_ID uint32_t chip_id1 uint32_t chip_id2
		// uint32_t chip_id3 uint8_t type".
		MAVLINK_MESSAGE_CRCS[msg_kbox_status.MAVLINK_MSG_ID_KBOX_STATUS] = 195;
		// Like the KBOX_STATUS entry above, this is a literal rather than the class constant, so
		// it does not follow changes to the class and must be recomputed by hand when the field
		// list changes.
		MAVLINK_MESSAGE_CRCS[msg_jrtk_status.MAVLINK_MSG_ID_JRTK_STATUS] = 23;
		MAVLINK_MESSAGE_CRCS[msg_id_fc.MAVLINK_MSG_ID_FC_ID] = 251;
		MAVLINK_MESSAGE_CRCS[msg_rtl_location.MAVLINK_MSG_ID_RTL_LOCATION] = msg_rtl_location.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg__set_special_noflyzone_t.MAVLINK_MSG_ID_SET_SPECIAL_NOFLYZONE] = msg__set_special_noflyzone_t.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_avoid_radar_status_t.MAVLINK_MSG_ID_AVOID_RADAR_STATUS] = msg_avoid_radar_status_t.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_avoid_vision_status_t.MAVLINK_MSG_ID_AVOID_VISION_STATUS] = msg_avoid_vision_status_t.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[mavlink_drone_information_t.MAVLINK_MSG_ID_DRONE_INFORMATION] = mavlink_drone_information_t.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_vibration.MAVLINK_MSG_ID_VIBRATION] = msg_vibration.MAVLINK_CRC_EXTRA;
		MAVLINK_MESSAGE_CRCS[msg_statustext.MAVLINK_MSG_ID_STATUSTEXT] = msg_statustext.MAVLINK_CRC_EXTRA;
	}

	/**
	 * Running checksum state, kept to 16 bits after every update and reset only by start_checksum.
	 */
	private int crcValue;

	/**
	 * A fresh instance is ready for the first header byte without a separate start_checksum call.
	 */
	public CRC() {
		start_checksum();
	}

	/**
	 * Accumulate the X.25 CRC by adding one char at a time.
	 */
	public void update_checksum(int data) {
		// Only the low 8 bits count, so a sign-extended byte such as -1 (0xFFFFFFFF) is treated as
		// 255 and header ints above 255 contribute just their low byte.
		data = data & 0xff;
		// Worked example from the seed 0xFFFF with data 0: tmp = 0x00 ^ 0xFF = 0xFF; the next line
		// makes it 0xFF ^ 0xF0 = 0x0F; the update then gives 0xFF ^ 0x0F00 ^ 0x78 ^ 0x0 = 0x0F87.
		int tmp = data ^ (crcValue & 0xff);
		// Masking the shifted copy keeps tmp within 0..255, so the shifts on the next line stay
		// inside 16 bits (tmp << 8 is at most 0xFF00).
		tmp ^= (tmp << 4) & 0xff;
		crcValue = ((crcValue >> 8) & 0xff) ^ (tmp << 8) ^ (tmp << 3) ^ ((tmp >> 4) & 0xf);
		// Clears anything above bit 15 so getMSB and getLSB see only the 16-bit checksum.
		crcValue &= 0xffff;
	}

	/**
	 * Adds the CRC extra of the message id; ids without one add 0.
	 */
	public void finish_checksum(int msgid) {
		// Ids outside 0..255 skip the update entirely, which differs from an unregistered id
		// inside the range: that one still runs update_checksum with 0 and changes the value.
		if (msgid >= 0 && msgid < MAVLINK_MESSAGE_CRCS.length) {
			update_checksum(MAVLINK_MESSAGE_CRCS[msgid]);
		}
	}

	/**
	 * Must be called before reusing an instance for another frame, since update_checksum builds on
	 * whatever value is left.
	 */
	public void start_checksum() {
		crcValue = CRC_INIT_VALUE;
	}

	public int getMSB() {
		return ((crcValue >> 8) & 0xff);
	}

	/**
	 * This byte goes first on the wire; MAVLinkPacket.encodePacket writes it before getMSB.
	 */
	public int getLSB() {
		return (crcValue & 0xff);
	}

}
