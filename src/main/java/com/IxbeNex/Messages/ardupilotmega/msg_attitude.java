package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* The attitude in the aeronautical frame (right-handed, Z-down, X-front, Y-right).
*/
public class msg_attitude extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_ATTITUDE = 30;
    public static final int MAVLINK_MSG_LENGTH = 28;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 39;
    private static final long serialVersionUID = MAVLINK_MSG_ID_ATTITUDE;

    public int time_boot_ms;

    public float roll;

    public float pitch;

    public float yaw;

    public float rollspeed;

    public float pitchspeed;

    public float yawspeed;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_ATTITUDE;

        packet.payload.putInt(time_boot_ms);
        packet.payload.putFloat(roll);
        packet.payload.putFloat(pitch);
        packet.payload.putFloat(yaw);
        packet.payload.putFloat(rollspeed);
        packet.payload.putFloat(pitchspeed);
        packet.payload.putFloat(yawspeed);

        return packet;
    }

    /**
    * Decode a attitude message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        time_boot_ms = payload.getInt();
        roll = payload.getFloat();
        pitch = payload.getFloat();
        yaw = payload.getFloat();
        rollspeed = payload.getFloat();
        pitchspeed = payload.getFloat();
        yawspeed = payload.getFloat();
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_attitude(){
        msgid = MAVLINK_MSG_ID_ATTITUDE;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_attitude(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_ATTITUDE;
        unpack(mavLinkPacket.payload);
    }

}
