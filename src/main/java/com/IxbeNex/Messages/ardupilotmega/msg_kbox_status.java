package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* KBox 
*/
public class msg_kbox_status extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_KBOX_STATUS = 202;
    /**
     * 28 bytes, made of a 4-byte int, one byte, the 20-byte sim_id and three more bytes.
     */
    public static final int MAVLINK_MSG_LENGTH = 28;


    public int version;

    public byte connected;

    /**
    * SIM ID
    */
    public byte sim_id[] = new byte[20];

    public byte sim_atived;

    public byte internet;

    public byte signal;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_KBOX_STATUS;

        packet.payload.putInt(version);
        packet.payload.putByte(connected);

        // sim_id sits between connected and sim_atived, and unpack reads it at that same position.
        for (byte b: sim_id) {
            packet.payload.putByte(b);
        }

        packet.payload.putByte(sim_atived);
        packet.payload.putByte(internet);
        packet.payload.putByte(signal);

        return packet;
    }

    /**
    * Decode a kbox message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Rewinds the payload so reading always starts at byte 0.
        payload.resetIndex();
        version = payload.getInt();
        connected = payload.getByte();
        // Reads exactly sim_id.length bytes into the existing array, overwriting every element.
        for (int i = 0; i < sim_id.length; i++) {
            sim_id[i] = payload.getByte();
        }

        sim_atived = payload.getByte();
        internet = payload.getByte();
        signal = payload.getByte();
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_kbox_status(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_KBOX_STATUS;
        unpack(mavLinkPacket.payload);        
    }

}
