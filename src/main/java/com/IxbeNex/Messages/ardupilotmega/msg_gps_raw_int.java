package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* The global position, as returned by the Global Positioning System (GPS).
*/
public class msg_gps_raw_int extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_GPS_RAW_INT = 24;
    public static final int MAVLINK_MSG_LENGTH = 30;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 24;
    private static final long serialVersionUID = MAVLINK_MSG_ID_GPS_RAW_INT;

    public long time_usec;

    public int lat;

    public int lon;

    public int alt;

    public short eph;

    public short epv;

    public short vel;

    public short cog;

    public byte fix_type;

    public byte satellites_visible;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_GPS_RAW_INT;

        packet.payload.putLong(time_usec);
        packet.payload.putInt(lat);
        packet.payload.putInt(lon);
        packet.payload.putInt(alt);
        packet.payload.putShort(eph);
        packet.payload.putShort(epv);
        packet.payload.putShort(vel);
        packet.payload.putShort(cog);
        packet.payload.putByte(fix_type);
        packet.payload.putByte(satellites_visible);

        return packet;
    }

    /**
    * Decode a gps_raw_int message into this class fields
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
        eph = payload.getShort();
        epv = payload.getShort();
        vel = payload.getShort();
        cog = payload.getShort();
        fix_type = payload.getByte();
        satellites_visible = payload.getByte();
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_gps_raw_int(){
        msgid = MAVLINK_MSG_ID_GPS_RAW_INT;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_gps_raw_int(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_GPS_RAW_INT;
        unpack(mavLinkPacket.payload);
    }

}
