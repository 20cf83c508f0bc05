package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* JRTK 
*/
public class msg_jrtk_status extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_JRTK_STATUS = 203;
    /**
     * 17 bytes, made of a 2-byte short, two single bytes and the 13-byte account_id.
     */
    public static final int MAVLINK_MSG_LENGTH = 17;


    public short account_status;

    public byte connected;

    public byte account_set;

    /**
    * Account ID
    */
    public byte account_id[] = new byte[13];

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_JRTK_STATUS;

        packet.payload.putShort(account_status);
        packet.payload.putByte(connected);
        packet.payload.putByte(account_set);

        // Every element of account_id is written, so the payload length follows the array's
        // current length.
        for (byte b: account_id) {
            packet.payload.putByte(b);
        }

        return packet;
    }

    /**
    * Decode a jrtk message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Rewinds the payload so reading always starts at byte 0.
        payload.resetIndex();
        account_status = payload.getShort();
        connected = payload.getByte();
        account_set = payload.getByte();
        // Reads exactly account_id.length bytes into the existing array, overwriting every
        // element.
        for (int i = 0; i < account_id.length; i++) {
            account_id[i] = payload.getByte();
        }

    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_jrtk_status(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_JRTK_STATUS;
        unpack(mavLinkPacket.payload);        
    }

}
