package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* Report status of a command.
*/
public class msg_command_ack extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_COMMAND_ACK = 77;
    public static final int MAVLINK_MSG_LENGTH = 3;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 143;
    private static final long serialVersionUID = MAVLINK_MSG_ID_COMMAND_ACK;

    public short command;

    public byte result;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_COMMAND_ACK;

        packet.payload.putShort(command);
        packet.payload.putByte(result);

        return packet;
    }

    /**
    * Decode a command_ack message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        command = payload.getShort();
        result = payload.getByte();
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_command_ack(){
        msgid = MAVLINK_MSG_ID_COMMAND_ACK;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_command_ack(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_COMMAND_ACK;
        unpack(mavLinkPacket.payload);
    }

}
