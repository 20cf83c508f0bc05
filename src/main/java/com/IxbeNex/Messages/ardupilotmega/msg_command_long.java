package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* Send a command with up to seven parameters to the MAV.
*/
public class msg_command_long extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_COMMAND_LONG = 76;
    public static final int MAVLINK_MSG_LENGTH = 33;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 152;
    private static final long serialVersionUID = MAVLINK_MSG_ID_COMMAND_LONG;

    public float param1;

    public float param2;

    public float param3;

    public float param4;

    public float param5;

    public float param6;

    public float param7;

    public short command;

    public byte target_system;

    public byte target_component;

    public byte confirmation;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_COMMAND_LONG;

        packet.payload.putFloat(param1);
        packet.payload.putFloat(param2);
        packet.payload.putFloat(param3);
        packet.payload.putFloat(param4);
        packet.payload.putFloat(param5);
        packet.payload.putFloat(param6);
        packet.payload.putFloat(param7);
        packet.payload.putShort(command);
        packet.payload.putByte(target_system);
        packet.payload.putByte(target_component);
        packet.payload.putByte(confirmation);

        return packet;
    }

    /**
    * Decode a command_long message into this class fields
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
        param5 = payload.getFloat();
        param6 = payload.getFloat();
        param7 = payload.getFloat();
        command = payload.getShort();
        target_system = payload.getByte();
        target_component = payload.getByte();
        confirmation = payload.getByte();
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_command_long(){
        msgid = MAVLINK_MSG_ID_COMMAND_LONG;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_command_long(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_COMMAND_LONG;
        unpack(mavLinkPacket.payload);
    }

}
