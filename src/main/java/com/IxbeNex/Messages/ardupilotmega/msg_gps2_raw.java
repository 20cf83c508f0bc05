package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* Second GPS data.
*/
public class msg_gps2_raw extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_GPS2_RAW = 124;
    public static final int MAVLINK_MSG_LENGTH = 35;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 87;
    private static final long serialVersionUID = MAVLINK_MSG_ID_GPS2_RAW;

    public long time_usec;

    public int lat;

    public int lon;

    public int alt;

    public int dgps_age;

    public short eph;

    public short epv;

    public short vel;

    public short cog;

    public byte fix_type;

    public byte satellites_visible;

    public byte dgps_numch;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_GPS2_RAW;

        packet.payload.putLong(time_usec);
        packet.payload.putInt(lat);
        packet.payload.putInt(lon);
        packet.payload.putInt(alt);
        packet.payload.putInt(dgps_age);
        packet.payload.putShort(eph);
        packet.payload.putShort(epv);
        packet.payload.putShort(vel);
        packet.payload.putShort(cog);
        packet.payload.putByte(fix_type);
        packet.payload.putByte(satellites_visible);
        packet.payload.putByte(dgps_numch);

        return packet;
    }

    /**
    * Decode a gps2_raw message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        time_usec = payload.getLong();
        lat = payload.getInt();
        lon = payload.getInt();
        alt = payload.getInt();
        dgps_age = payload.getInt();
        eph = payload.getShort();
        epv = payload.getShort();
        vel = payload.getShort();
        cog = payload.getShort();
        fix_type = payload.getByte();
        satellites_visible = payload.getByte();
        dgps_numch = payload.getByte();
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_gps2_raw(){
        msgid = MAVLINK_MSG_ID_GPS2_RAW;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_gps2_raw(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_GPS2_RAW;
        unpack(mavLinkPacket.payload);
    }

}
