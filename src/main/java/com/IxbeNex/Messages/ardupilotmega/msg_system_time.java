package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* The system time is the time of the master clock, typically the computer clock of the main onboard computer.
*/
public class msg_system_time extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_SYSTEM_TIME = 2;
    public static final int MAVLINK_MSG_LENGTH = 12;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 137;
    private static final long serialVersionUID = MAVLINK_MSG_ID_SYSTEM_TIME;

    public long time_unix_usec;

    public int time_boot_ms;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_SYSTEM_TIME;

        packet.payload.putLong(time_unix_usec);
        packet.payload.putInt(time_boot_ms);

        return packet;
    }

    /**
    * Decode a system_time message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        time_unix_usec = payload.getLong();
        time_boot_ms = payload.getInt();
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_system_time(){
        msgid = MAVLINK_MSG_ID_SYSTEM_TIME;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_system_time(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_SYSTEM_TIME;
        unpack(mavLinkPacket.payload);
    }

}
