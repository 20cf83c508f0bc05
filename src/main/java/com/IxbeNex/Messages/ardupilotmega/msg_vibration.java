package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* Vibration levels and accelerometer clipping, sent by this vehicle under id 240.
*/
public class msg_vibration extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_VIBRATION = 240;
    public static final int MAVLINK_MSG_LENGTH = 32;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 90;
    private static final long serialVersionUID = MAVLINK_MSG_ID_VIBRATION;

    public long time_usec;

    public float vibration_x;

    public float vibration_y;

    public float vibration_z;

    public int clipping_0;

    public int clipping_1;

    public int clipping_2;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_VIBRATION;

        packet.payload.putLong(time_usec);
        packet.payload.putFloat(vibration_x);
        packet.payload.putFloat(vibration_y);
        packet.payload.putFloat(vibration_z);
        packet.payload.putInt(clipping_0);
        packet.payload.putInt(clipping_1);
        packet.payload.putInt(clipping_2);

        return packet;
    }

    /**
    * Decode a vibration message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        time_usec = payload.getLong();
        vibration_x = payload.getFloat();
        vibration_y = payload.getFloat();
        vibration_z = payload.getFloat();
        clipping_0 = payload.getInt();
        clipping_1 = payload.getInt();
        clipping_2 = payload.getInt();
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_vibration(){
        msgid = MAVLINK_MSG_ID_VIBRATION;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_vibration(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_VIBRATION;
        unpack(mavLinkPacket.payload);
    }

}
