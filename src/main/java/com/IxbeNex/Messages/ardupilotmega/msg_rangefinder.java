package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* Rangefinder reporting.
*/
public class msg_rangefinder extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_RANGEFINDER = 173;
    public static final int MAVLINK_MSG_LENGTH = 8;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 83;
    private static final long serialVersionUID = MAVLINK_MSG_ID_RANGEFINDER;

    public float distance;

    public float voltage;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_RANGEFINDER;

        packet.payload.putFloat(distance);
        packet.payload.putFloat(voltage);

        return packet;
    }

    /**
    * Decode a rangefinder message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        distance = payload.getFloat();
        voltage = payload.getFloat();
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_rangefinder(){
        msgid = MAVLINK_MSG_ID_RANGEFINDER;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_rangefinder(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_RANGEFINDER;
        unpack(mavLinkPacket.payload);
    }

}
