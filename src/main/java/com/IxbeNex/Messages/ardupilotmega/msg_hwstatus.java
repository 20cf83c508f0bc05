package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* Status of key hardware.
*/
public class msg_hwstatus extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_HWSTATUS = 165;
    public static final int MAVLINK_MSG_LENGTH = 3;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 21;
    private static final long serialVersionUID = MAVLINK_MSG_ID_HWSTATUS;

    public short Vcc;

    public byte I2Cerr;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_HWSTATUS;

        packet.payload.putShort(Vcc);
        packet.payload.putByte(I2Cerr);

        return packet;
    }

    /**
    * Decode a hwstatus message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        Vcc = payload.getShort();
        I2Cerr = payload.getByte();
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_hwstatus(){
        msgid = MAVLINK_MSG_ID_HWSTATUS;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_hwstatus(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_HWSTATUS;
        unpack(mavLinkPacket.payload);
    }

}
