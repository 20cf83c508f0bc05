package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* No-fly circle (degrees * 1E7, radius in meters) with the number of zones.
*/
public class msg__set_special_noflyzone_t extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_SET_SPECIAL_NOFLYZONE = 206;
    public static final int MAVLINK_MSG_LENGTH = 14;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 182;
    private static final long serialVersionUID = MAVLINK_MSG_ID_SET_SPECIAL_NOFLYZONE;

    public int latitude;

    public int longitude;

    public float radius;

    public short count;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_SET_SPECIAL_NOFLYZONE;

        packet.payload.putInt(latitude);
        packet.payload.putInt(longitude);
        packet.payload.putFloat(radius);
        packet.payload.putShort(count);

        return packet;
    }

    /**
    * Decode a set_special_noflyzone message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        latitude = payload.getInt();
        longitude = payload.getInt();
        radius = payload.getFloat();
        count = payload.getShort();
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg__set_special_noflyzone_t(){
        msgid = MAVLINK_MSG_ID_SET_SPECIAL_NOFLYZONE;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg__set_special_noflyzone_t(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_SET_SPECIAL_NOFLYZONE;
        unpack(mavLinkPacket.payload);
    }

}
