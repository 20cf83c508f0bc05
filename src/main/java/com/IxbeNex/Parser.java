package com.IxbeNex;

import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.PacketLossCounter;

/**
 * Reads a MAVLink v1 stream one byte at a time and hands back each complete packet whose
 * checksum matches.
 */
public class Parser {

	/**
	 * States of the MAVLink parser
	 */
	public enum MAV_states {
		MAVLINK_PARSE_STATE_UNINIT, MAVLINK_PARSE_STATE_IDLE, MAVLINK_PARSE_STATE_GOT_STX, MAVLINK_PARSE_STATE_GOT_LENGTH, MAVLINK_PARSE_STATE_GOT_SEQ, MAVLINK_PARSE_STATE_GOT_SYSID, MAVLINK_PARSE_STATE_GOT_COMPID, MAVLINK_PARSE_STATE_GOT_MSGID, MAVLINK_PARSE_STATE_GOT_PAYLOAD, MAVLINK_PARSE_STATE_GOT_CRC1
	}

	MAV_states state = MAV_states.MAVLINK_PARSE_STATE_UNINIT;

	/**
	 * Sequence gaps and checksum errors of the received packets.
	 */
	public PacketLossCounter stats = new PacketLossCounter();

	private MAVLinkPacket m;

	public Parser() {
		stats.reset();
	}

	/**
	 * This is a convenience function which handles the complete MAVLink parsing. the function
	 * will parse one byte at a time and return the complete packet once it could be
	 * successfully decoded. A packet whose checksum does not match is dropped.
	 *
	 * @param c
	 *            The char to parse, 0 to 255 (a negative byte is taken as its unsigned value)
	 * @return the complete packet, or null while none is complete
	 */
	public MAVLinkPacket mavlink_parse_char(int c) {
		c = c & 0xff;

		switch (MavStatesSwitchMap.mavStatesCases[state.ordinal()]) {
		case 1: // UNINIT
		case 2: // IDLE
			if (c == MAVLinkPacket.MAVLINK_STX) {
				state = MAV_states.MAVLINK_PARSE_STATE_GOT_STX;
				m = new MAVLinkPacket();
			}
			break;

		case 3: // GOT_STX
			m.len = c;
			state = MAV_states.MAVLINK_PARSE_STATE_GOT_LENGTH;
			break;

		case 4: // GOT_LENGTH
			m.seq = c;
			state = MAV_states.MAVLINK_PARSE_STATE_GOT_SEQ;
			break;

		case 5: // GOT_SEQ
			m.sysid = c;
			state = MAV_states.MAVLINK_PARSE_STATE_GOT_SYSID;
			break;

		case 6: // GOT_SYSID
			m.compid = c;
			state = MAV_states.MAVLINK_PARSE_STATE_GOT_COMPID;
			break;

		case 7: // GOT_COMPID
			m.msgid = c;
			if (m.len == 0) {
				state = MAV_states.MAVLINK_PARSE_STATE_GOT_PAYLOAD;
			} else {
				state = MAV_states.MAVLINK_PARSE_STATE_GOT_MSGID;
			}
			break;

		case 8: // GOT_MSGID
			m.payload.add((byte) c);
			if (m.payloadIsFilled()) {
				state = MAV_states.MAVLINK_PARSE_STATE_GOT_PAYLOAD;
			}
			break;

		case 9: // GOT_PAYLOAD
			m.generateCRC();
			if (c != m.crc.getLSB()) {
				dropPacket(c);
			} else {
				state = MAV_states.MAVLINK_PARSE_STATE_GOT_CRC1;
			}
			break;

		case 10: // GOT_CRC1
			if (c != m.crc.getMSB()) {
				dropPacket(c);
			} else {
				state = MAV_states.MAVLINK_PARSE_STATE_IDLE;
				stats.update(m);
				return m;
			}
			break;

		default:
			state = MAV_states.MAVLINK_PARSE_STATE_IDLE;
			break;
		}
		return null;
	}

	/**
	 * Counts the bad checksum and starts over; the byte that failed may itself be the start of
	 * the next packet.
	 */
	private void dropPacket(int c) {
		stats.countError();
		if (c == MAVLinkPacket.MAVLINK_STX) {
			state = MAV_states.MAVLINK_PARSE_STATE_GOT_STX;
			m = new MAVLinkPacket();
		} else {
			state = MAV_states.MAVLINK_PARSE_STATE_IDLE;
		}
	}

}
