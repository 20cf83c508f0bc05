package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* Message encoding a mission item.
*/
public class msg_mission_item extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_MISSION_ITEM = 39;
    public static final int MAVLINK_MSG_LENGTH = 37;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 254;
    private static final long serialVersionUID = MAVLINK_MSG_ID_MISSION_ITEM;

    public float param1;

    public float param2;

    public float param3;

    public float param4;

    public float x;

    public float y;

    public float z;

    public short seq;

    public short command;

    public byte target_system;

    public byte target_component;

    public byte frame;

    public byte current;

    public byte autocontinue;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_MISSION_ITEM;

        packet.payload.putFloat(param1);
        packet.payload.putFloat(param2);
        packet.payload.putFloat(param3);
        packet.payload.putFloat(param4);
        packet.payload.putFloat(x);
        packet.payload.putFloat(y);
        packet.payload.putFloat(z);
        packet.payload.putShort(seq);
        packet.payload.putShort(command);
        packet.payload.putByte(target_system);
        packet.payload.putByte(target_component);
        packet.payload.putByte(frame);
        packet.payload.putByte(current);
        packet.payload.putByte(autocontinue);

        return packet;
    }

    /**
    * Decode a mission_item message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        param1 = payload.getFloat();
        param2 = payload.getFloat();
        param3 = payload.getFloat();
        param4 = payload.getFloat();
        x = payload.getFloat();
        y = payload.getFloat();
        z = payload.getFloat();
        seq = payload.getShort();
        command = payload.getShort();
        target_system = payload.getByte();
        target_component = payload.getByte();
        frame = payload.getByte();
        current = payload.getByte();
        autocontinue = payload.getByte();
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_mission_item(){
        msgid = MAVLINK_MSG_ID_MISSION_ITEM;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_mission_item(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_MISSION_ITEM;
        unpack(mavLinkPacket.payload);
    }

}
