package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* Return point location (degrees * 1E7); sent with only type set it asks the vehicle for that point.
*/
public class msg_rtl_location extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_RTL_LOCATION = 205;
    public static final int MAVLINK_MSG_LENGTH = 9;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 72;
    private static final long serialVersionUID = MAVLINK_MSG_ID_RTL_LOCATION;

    public int lat;

    public int lng;

    public byte type;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_RTL_LOCATION;

        packet.payload.putInt(lat);
        packet.payload.putInt(lng);
        packet.payload.putByte(type);

        return packet;
    }

    /**
    * Decode a rtl_location message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        lat = payload.getInt();
        lng = payload.getInt();
        type = payload.getByte();
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_rtl_location(){
        msgid = MAVLINK_MSG_ID_RTL_LOCATION;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_rtl_location(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_RTL_LOCATION;
        unpack(mavLinkPacket.payload);
    }

}
