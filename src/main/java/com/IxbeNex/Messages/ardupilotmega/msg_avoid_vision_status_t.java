package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* Obstacle vision state and distance in meters.
*/
public class msg_avoid_vision_status_t extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_AVOID_VISION_STATUS = 218;
    public static final int MAVLINK_MSG_LENGTH = 5;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 223;
    private static final long serialVersionUID = MAVLINK_MSG_ID_AVOID_VISION_STATUS;

    public float distance;

    public byte connected;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_AVOID_VISION_STATUS;

        packet.payload.putFloat(distance);
        packet.payload.putByte(connected);

        return packet;
    }

    /**
    * Decode a avoid_vision_status message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        distance = payload.getFloat();
        connected = payload.getByte();
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_avoid_vision_status_t(){
        msgid = MAVLINK_MSG_ID_AVOID_VISION_STATUS;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_avoid_vision_status_t(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_AVOID_VISION_STATUS;
        unpack(mavLinkPacket.payload);
    }

}
