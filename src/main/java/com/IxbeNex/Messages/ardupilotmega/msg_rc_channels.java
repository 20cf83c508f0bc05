/*
 * Converts one RC channels message between its public fields and a 42-byte payload. pack() writes
 * the fields into a new packet and unpack() reads them back in the same fixed order, so the two
 * must change together. The packet constructor copies sender ids from the packet, then decodes its
 * payload into the fields.
 */
package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* The PPM values of the RC channels received.
*/
public class msg_rc_channels extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_RC_CHANNELS = 65;
    /**
     * 42 bytes = 4 for time_boot_ms + 18 × 2 for the channel shorts + 2 for chancount and rssi; it
     * must equal the bytes pack() writes.
     */
    public static final int MAVLINK_MSG_LENGTH = 42;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 118;
    private static final long serialVersionUID = MAVLINK_MSG_ID_RC_CHANNELS;

    /**
     * Written first, as 4 bytes at offsets 0 to 3.
     */
    public int time_boot_ms;

    /**
     * Each channel takes 2 bytes; chan1_raw starts at offset 4 and chan18_raw ends at offset 39.
     */
    public short chan1_raw;

    public short chan2_raw;

    public short chan3_raw;

    public short chan4_raw;

    public short chan5_raw;

    public short chan6_raw;

    public short chan7_raw;

    public short chan8_raw;

    public short chan9_raw;

    public short chan10_raw;

    public short chan11_raw;

    public short chan12_raw;

    public short chan13_raw;

    public short chan14_raw;

    public short chan15_raw;

    public short chan16_raw;

    public short chan17_raw;

    public short chan18_raw;

    /**
     * chancount and rssi are the last two single bytes, at offsets 40 and 41.
     */
    public byte chancount;

    public byte rssi;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        // Sender ids are fixed here rather than copied from this object's sysid and compid, so a
        // message built from a received packet is repacked with 255 and 190.
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_RC_CHANNELS;

        // The write order sets each field's offset; it must match unpack() exactly.
        packet.payload.putInt(time_boot_ms);
        packet.payload.putShort(chan1_raw);
        packet.payload.putShort(chan2_raw);
        packet.payload.putShort(chan3_raw);
        packet.payload.putShort(chan4_raw);
        packet.payload.putShort(chan5_raw);
        packet.payload.putShort(chan6_raw);
        packet.payload.putShort(chan7_raw);
        packet.payload.putShort(chan8_raw);
        packet.payload.putShort(chan9_raw);
        packet.payload.putShort(chan10_raw);
        packet.payload.putShort(chan11_raw);
        packet.payload.putShort(chan12_raw);
        packet.payload.putShort(chan13_raw);
        packet.payload.putShort(chan14_raw);
        packet.payload.putShort(chan15_raw);
        packet.payload.putShort(chan16_raw);
        packet.payload.putShort(chan17_raw);
        packet.payload.putShort(chan18_raw);
        packet.payload.putByte(chancount);
        packet.payload.putByte(rssi);

        return packet;
    }

    /**
    * Decode a rc_channels message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Rewinding first makes reading start at byte 0 even if this payload was read before.
        payload.resetIndex();
        time_boot_ms = payload.getInt();
        chan1_raw = payload.getShort();
        chan2_raw = payload.getShort();
        chan3_raw = payload.getShort();
        chan4_raw = payload.getShort();
        chan5_raw = payload.getShort();
        chan6_raw = payload.getShort();
        chan7_raw = payload.getShort();
        chan8_raw = payload.getShort();
        chan9_raw = payload.getShort();
        chan10_raw = payload.getShort();
        chan11_raw = payload.getShort();
        chan12_raw = payload.getShort();
        chan13_raw = payload.getShort();
        chan14_raw = payload.getShort();
        chan15_raw = payload.getShort();
        chan16_raw = payload.getShort();
        chan17_raw = payload.getShort();
        chan18_raw = payload.getShort();
        chancount = payload.getByte();
        rssi = payload.getByte();
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_rc_channels(){
        msgid = MAVLINK_MSG_ID_RC_CHANNELS;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_rc_channels(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_RC_CHANNELS;
        // Runs after msgid is set and overwrites every field from the packet's payload.
        unpack(mavLinkPacket.payload);
    }

}
