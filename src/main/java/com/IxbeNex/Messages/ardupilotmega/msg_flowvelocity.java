package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* Optical flow velocities and height.
*/
public class msg_flowvelocity extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_FLOWVELOCITY = 159;
    public static final int MAVLINK_MSG_LENGTH = 14;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 144;
    private static final long serialVersionUID = MAVLINK_MSG_ID_FLOWVELOCITY;

    public int time_boot_ms;

    public float flowvelocity1;

    public float flowvelocity2;

    public short flowvelocity3;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_FLOWVELOCITY;

        packet.payload.putInt(time_boot_ms);
        packet.payload.putFloat(flowvelocity1);
        packet.payload.putFloat(flowvelocity2);
        packet.payload.putShort(flowvelocity3);

        return packet;
    }

    /**
    * Decode a flowvelocity message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        time_boot_ms = payload.getInt();
        flowvelocity1 = payload.getFloat();
        flowvelocity2 = payload.getFloat();
        flowvelocity3 = payload.getShort();
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_flowvelocity(){
        msgid = MAVLINK_MSG_ID_FLOWVELOCITY;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_flowvelocity(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_FLOWVELOCITY;
        unpack(mavLinkPacket.payload);
    }

}
