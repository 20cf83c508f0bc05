package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* The general system state.
*/
public class msg_sys_status extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_SYS_STATUS = 1;
    public static final int MAVLINK_MSG_LENGTH = 31;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 124;
    private static final long serialVersionUID = MAVLINK_MSG_ID_SYS_STATUS;

    public int onboard_control_sensors_present;

    public int onboard_control_sensors_enabled;

    public int onboard_control_sensors_health;

    public short load;

    public short voltage_battery;

    public short current_battery;

    public short drop_rate_comm;

    public short errors_comm;

    public short errors_count1;

    public short errors_count2;

    public short errors_count3;

    public short errors_count4;

    public byte battery_remaining;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_SYS_STATUS;

        packet.payload.putInt(onboard_control_sensors_present);
        packet.payload.putInt(onboard_control_sensors_enabled);
        packet.payload.putInt(onboard_control_sensors_health);
        packet.payload.putShort(load);
        packet.payload.putShort(voltage_battery);
        packet.payload.putShort(current_battery);
        packet.payload.putShort(drop_rate_comm);
        packet.payload.putShort(errors_comm);
        packet.payload.putShort(errors_count1);
        packet.payload.putShort(errors_count2);
        packet.payload.putShort(errors_count3);
        packet.payload.putShort(errors_count4);
        packet.payload.putByte(battery_remaining);

        return packet;
    }

    /**
    * Decode a sys_status message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        onboard_control_sensors_present = payload.getInt();
        onboard_control_sensors_enabled = payload.getInt();
        onboard_control_sensors_health = payload.getInt();
        load = payload.getShort();
        voltage_battery = payload.getShort();
        current_battery = payload.getShort();
        drop_rate_comm = payload.getShort();
        errors_comm = payload.getShort();
        errors_count1 = payload.getShort();
        errors_count2 = payload.getShort();
        errors_count3 = payload.getShort();
        errors_count4 = payload.getShort();
        battery_remaining = payload.getByte();
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_sys_status(){
        msgid = MAVLINK_MSG_ID_SYS_STATUS;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_sys_status(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_SYS_STATUS;
        unpack(mavLinkPacket.payload);
    }

}
