/*
 * Holds one MAVLink v1 frame and moves it between wire bytes and message objects. On the sending
 * side a message's pack method fills len, sysid, compid, msgid and the payload, and encodePacket
 * lays out the header and payload and appends a checksum that generateCRC computes with CRC. On
 * the receiving side a parser adds payload bytes until payloadIsFilled, and unpack picks the
 * message class by msgid and hands this packet to its constructor. The crc field is rebuilt on
 * every generateCRC call rather than kept in step with the other fields.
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

import java.io.Serializable;

/**
 * A MAVLink v1 frame:
 * <pre>
 * 0xFE, len, seq, sysid, compid, msgid, payload[len], crc low, crc high
 * </pre>
 * The CRC covers len through the payload and then the message's CRC extra.
 */
public class MAVLinkPacket implements Serializable {
	private static final long serialVersionUID = 2095947771227815314L;

	/**
	 * Start byte that opens every encoded frame; encodePacket writes it but generateCRC leaves it
	 * out of the checksum.
	 */
	public static final int MAVLINK_STX = 0xFE;
	/**
	 * Start byte, length, sequence, system id, component id, message id.
	 */
	public static final int HEADER_LEN = 6;

	/**
	 * Payload length; it sizes the buffer in encodePacket, bounds the checksum and copy loops and
	 * is the target payloadIsFilled waits for, so it must match the bytes actually put.
	 */
	public int len;
	/**
	 * Sequence byte, covered by the checksum; the pack methods here leave it at 0, so a caller
	 * that counts frames sets it before encodePacket.
	 */
	public int seq;
	public int sysid;
	public int compid;
	public int msgid;
	public MAVLinkPayload payload;
	/**
	 * Null until generateCRC runs; encodePacket replaces it each time, so it reflects the fields
	 * at the last encode.
	 */
	public CRC crc;

	public MAVLinkPacket() {
		// Each packet owns a fresh 255-byte little-endian payload whose write position starts at
		// 0.
		payload = new MAVLinkPayload();
	}

	/**
	 * Used by the parser: true once len payload bytes have been added.
	 */
	public boolean payloadIsFilled() {
		// Compares the payload's write position with len, so a packet with len 0 is filled at once
		// and bytes added beyond len still count as filled.
		return payload.size() >= len;
	}

	/**
	 * Computes the checksum over the header (without the start byte), the payload and the CRC
	 * extra of msgid.
	 */
	public void generateCRC() {
		crc = new CRC();
		// Header bytes go in the same order they appear on the wire, len through msgid; the
		// checksum depends on order, so swapping two calls changes it.
		crc.update_checksum(len);
		crc.update_checksum(seq);
		crc.update_checksum(sysid);
		crc.update_checksum(compid);
		crc.update_checksum(msgid);
		for (int i = 0; i < len; i++) {
			// Reads by absolute index, so neither the buffer's write position nor payload.index
			// moves and the payload can still be encoded or unpacked afterwards.
			crc.update_checksum(payload.getData().get(i));
		}
		// Folding the extra in last ties the checksum to the message layout, so two types with
		// identical bytes but different extras give different checksums.
		crc.finish_checksum(msgid);
	}

	/**
	 * Encode this packet for transmission.
	 *
	 * @return Array with bytes to be transmitted
	 */
	public byte[] encodePacket() {
		// Six header bytes, the payload and two checksum bytes: a command_ack with len 3 needs 6 +
		// 3 + 2 = 11 bytes.
		byte[] buffer = new byte[HEADER_LEN + len + 2];
		int i = 0;
		buffer[i++] = (byte) MAVLINK_STX;
		// The casts keep only the low 8 bits, so a sysid of 255 is written as 0xFF and values
		// above 255 wrap.
		buffer[i++] = (byte) len;
		buffer[i++] = (byte) seq;
		buffer[i++] = (byte) sysid;
		buffer[i++] = (byte) compid;
		buffer[i++] = (byte) msgid;
		for (int j = 0; j < len; j++) {
			buffer[i++] = payload.getData().get(j);
		}
		// The checksum comes from the packet fields and payload, not from buffer, so editing the
		// returned array does not update it.
		generateCRC();
		// Low byte first: a checksum of 0x0F87 ends the frame with 0x87 then 0x0F.
		buffer[i++] = (byte) crc.getLSB();
		buffer[i++] = (byte) crc.getMSB();
		return buffer;
	}

	/**
	 * Unpack the data in this packet and return a MAVLink message
	 *
	 * @return MAVLink message decoded from this packet, or null for an id this app does not
	 *         know
	 */
	public MAVLinkMessage unpack() {
		// Each case passes this packet to a constructor that, as msg_attitude(MAVLinkPacket) does,
		// copies sysid and compid and decodes the payload after resetting its read index to 0, so
		// the same packet can be unpacked more than once.
		switch (msgid) {
		case msg_heartbeat.MAVLINK_MSG_ID_HEARTBEAT:
			return new msg_heartbeat(this);
		case msg_sys_status.MAVLINK_MSG_ID_SYS_STATUS:
			return new msg_sys_status(this);
		case msg_system_time.MAVLINK_MSG_ID_SYSTEM_TIME:
			return new msg_system_time(this);
		case msg_set_mode.MAVLINK_MSG_ID_SET_MODE:
			return new msg_set_mode(this);
		case msg_param_request_read.MAVLINK_MSG_ID_PARAM_REQUEST_READ:
			return new msg_param_request_read(this);
		case msg_param_request_list.MAVLINK_MSG_ID_PARAM_REQUEST_LIST:
			return new msg_param_request_list(this);
		case msg_param_value.MAVLINK_MSG_ID_PARAM_VALUE:
			return new msg_param_value(this);
		case msg_param_set.MAVLINK_MSG_ID_PARAM_SET:
			return new msg_param_set(this);
		case msg_gps_raw_int.MAVLINK_MSG_ID_GPS_RAW_INT:
			return new msg_gps_raw_int(this);
		case msg_attitude.MAVLINK_MSG_ID_ATTITUDE:
			return new msg_attitude(this);
		case msg_global_position_int.MAVLINK_MSG_ID_GLOBAL_POSITION_INT:
			return new msg_global_position_int(this);
		case msg_mission_item.MAVLINK_MSG_ID_MISSION_ITEM:
			return new msg_mission_item(this);
		case msg_mission_request.MAVLINK_MSG_ID_MISSION_REQUEST:
			return new msg_mission_request(this);
		case msg_mission_current.MAVLINK_MSG_ID_MISSION_CURRENT:
			return new msg_mission_current(this);
		case msg_mission_request_list.MAVLINK_MSG_ID_MISSION_REQUEST_LIST:
			return new msg_mission_request_list(this);
		case msg_mission_count.MAVLINK_MSG_ID_MISSION_COUNT:
			return new msg_mission_count(this);
		case msg_mission_clear_all.MAVLINK_MSG_ID_MISSION_CLEAR_ALL:
			return new msg_mission_clear_all(this);
		case msg_mission_item_reached.MAVLINK_MSG_ID_MISSION_ITEM_REACHED:
			return new msg_mission_item_reached(this);
		case msg_mission_ack.MAVLINK_MSG_ID_MISSION_ACK:
			return new msg_mission_ack(this);
		case msg_rc_channels.MAVLINK_MSG_ID_RC_CHANNELS:
			return new msg_rc_channels(this);
		case msg_request_data_stream.MAVLINK_MSG_ID_REQUEST_DATA_STREAM:
			return new msg_request_data_stream(this);
		case msg_vfr_hud.MAVLINK_MSG_ID_VFR_HUD:
			return new msg_vfr_hud(this);
		case msg_command_long.MAVLINK_MSG_ID_COMMAND_LONG:
			return new msg_command_long(this);
		case msg_command_ack.MAVLINK_MSG_ID_COMMAND_ACK:
			return new msg_command_ack(this);
		case msg_log_entry.MAVLINK_MSG_ID_LOG_ENTRY:
			return new msg_log_entry(this);
		case msg_log_data.MAVLINK_MSG_ID_LOG_DATA:
			return new msg_log_data(this);
		case msg_gps2_raw.MAVLINK_MSG_ID_GPS2_RAW:
			return new msg_gps2_raw(this);
		case msg_flowvelocity.MAVLINK_MSG_ID_FLOWVELOCITY:
			return new msg_flowvelocity(this);
		case msg_hwstatus.MAVLINK_MSG_ID_HWSTATUS:
			return new msg_hwstatus(this);
		case msg_rangefinder.MAVLINK_MSG_ID_RANGEFINDER:
			return new msg_rangefinder(this);
		case msg_kbox_status.MAVLINK_MSG_ID_KBOX_STATUS:
			return new msg_kbox_status(this);
		case msg_jrtk_status.MAVLINK_MSG_ID_JRTK_STATUS:
			return new msg_jrtk_status(this);
		case msg_rtl_location.MAVLINK_MSG_ID_RTL_LOCATION:
			return new msg_rtl_location(this);
		case msg__set_special_noflyzone_t.MAVLINK_MSG_ID_SET_SPECIAL_NOFLYZONE:
			return new msg__set_special_noflyzone_t(this);
		case msg_id_fc.MAVLINK_MSG_ID_FC_ID:
			return new msg_id_fc(this);
		case msg_avoid_radar_status_t.MAVLINK_MSG_ID_AVOID_RADAR_STATUS:
			return new msg_avoid_radar_status_t(this);
		case msg_avoid_vision_status_t.MAVLINK_MSG_ID_AVOID_VISION_STATUS:
			return new msg_avoid_vision_status_t(this);
		case mavlink_drone_information_t.MAVLINK_MSG_ID_DRONE_INFORMATION:
			return new mavlink_drone_information_t(this);
		case msg_vibration.MAVLINK_MSG_ID_VIBRATION:
			return new msg_vibration(this);
		case msg_statustext.MAVLINK_MSG_ID_STATUSTEXT:
			return new msg_statustext(this);
		default:
			// Ids with no case here yield null, so callers must check the result before using it.
			return null;
		}
	}

}
