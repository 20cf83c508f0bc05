package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* A certain mission item has been reached.
*/
public class msg_mission_item_reached extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_MISSION_ITEM_REACHED = 46;
    public static final int MAVLINK_MSG_LENGTH = 2;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 11;
    private static final long serialVersionUID = MAVLINK_MSG_ID_MISSION_ITEM_REACHED;

    public short seq;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_MISSION_ITEM_REACHED;

        packet.payload.putShort(seq);

        return packet;
    }

    /**
    * Decode a mission_item_reached message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        seq = payload.getShort();
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_mission_item_reached(){
        msgid = MAVLINK_MSG_ID_MISSION_ITEM_REACHED;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_mission_item_reached(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_MISSION_ITEM_REACHED;
        unpack(mavLinkPacket.payload);
    }

}
