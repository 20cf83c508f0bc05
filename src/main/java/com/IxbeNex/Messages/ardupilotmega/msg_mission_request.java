package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* Request the information of the mission item with the sequence number seq.
*/
public class msg_mission_request extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_MISSION_REQUEST = 40;
    public static final int MAVLINK_MSG_LENGTH = 4;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 230;
    private static final long serialVersionUID = MAVLINK_MSG_ID_MISSION_REQUEST;

    public short seq;

    public byte target_system;

    public byte target_component;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_MISSION_REQUEST;

        packet.payload.putShort(seq);
        packet.payload.putByte(target_system);
        packet.payload.putByte(target_component);

        return packet;
    }

    /**
    * Decode a mission_request message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        seq = payload.getShort();
        target_system = payload.getByte();
        target_component = payload.getByte();
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_mission_request(){
        msgid = MAVLINK_MSG_ID_MISSION_REQUEST;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_mission_request(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_MISSION_REQUEST;
        unpack(mavLinkPacket.payload);
    }

}
