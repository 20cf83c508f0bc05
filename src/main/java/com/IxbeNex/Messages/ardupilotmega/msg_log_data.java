package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* Reply to LOG_REQUEST_DATA.
*/
public class msg_log_data extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_LOG_DATA = 120;
    public static final int MAVLINK_MSG_LENGTH = 97;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 134;
    private static final long serialVersionUID = MAVLINK_MSG_ID_LOG_DATA;

    public int ofs;

    public short id;

    public byte count;

    public byte data[] = new byte[90];

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_LOG_DATA;

        packet.payload.putInt(ofs);
        packet.payload.putShort(id);
        packet.payload.putByte(count);
        for (int i = 0; i < data.length; i++) {
            packet.payload.putByte(data[i]);
        }

        return packet;
    }

    /**
    * Decode a log_data message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        ofs = payload.getInt();
        id = payload.getShort();
        count = payload.getByte();
        for (int i = 0; i < data.length; i++) {
            data[i] = payload.getByte();
        }
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_log_data(){
        msgid = MAVLINK_MSG_ID_LOG_DATA;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_log_data(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_LOG_DATA;
        unpack(mavLinkPacket.payload);
    }

}
