package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* Metrics typically displayed on a HUD for fixed wing aircraft.
*/
public class msg_vfr_hud extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_VFR_HUD = 74;
    public static final int MAVLINK_MSG_LENGTH = 20;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 20;
    private static final long serialVersionUID = MAVLINK_MSG_ID_VFR_HUD;

    public float airspeed;

    public float groundspeed;

    public float alt;

    public float climb;

    public short heading;

    public short throttle;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_VFR_HUD;

        packet.payload.putFloat(airspeed);
        packet.payload.putFloat(groundspeed);
        packet.payload.putFloat(alt);
        packet.payload.putFloat(climb);
        packet.payload.putShort(heading);
        packet.payload.putShort(throttle);

        return packet;
    }

    /**
    * Decode a vfr_hud message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        airspeed = payload.getFloat();
        groundspeed = payload.getFloat();
        alt = payload.getFloat();
        climb = payload.getFloat();
        heading = payload.getShort();
        throttle = payload.getShort();
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_vfr_hud(){
        msgid = MAVLINK_MSG_ID_VFR_HUD;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_vfr_hud(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_VFR_HUD;
        unpack(mavLinkPacket.payload);
    }

}
