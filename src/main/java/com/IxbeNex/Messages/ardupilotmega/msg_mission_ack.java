package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* Acknowledgment message during waypoint handling.
*/
public class msg_mission_ack extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_MISSION_ACK = 47;
    public static final int MAVLINK_MSG_LENGTH = 3;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 153;
    private static final long serialVersionUID = MAVLINK_MSG_ID_MISSION_ACK;

    public byte target_system;

    public byte target_component;

    public byte type;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_MISSION_ACK;

        packet.payload.putByte(target_system);
        packet.payload.putByte(target_component);
        packet.payload.putByte(type);

        return packet;
    }

    /**
    * Decode a mission_ack message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        target_system = payload.getByte();
        target_component = payload.getByte();
        type = payload.getByte();
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_mission_ack(){
        msgid = MAVLINK_MSG_ID_MISSION_ACK;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_mission_ack(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_MISSION_ACK;
        unpack(mavLinkPacket.payload);
    }

}
