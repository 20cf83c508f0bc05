package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* Reply to LOG_REQUEST_LIST.
*/
public class msg_log_entry extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_LOG_ENTRY = 118;
    public static final int MAVLINK_MSG_LENGTH = 14;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 56;
    private static final long serialVersionUID = MAVLINK_MSG_ID_LOG_ENTRY;

    public int time_utc;

    public int size;

    public short id;

    public short num_logs;

    public short last_log_num;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_LOG_ENTRY;

        packet.payload.putInt(time_utc);
        packet.payload.putInt(size);
        packet.payload.putShort(id);
        packet.payload.putShort(num_logs);
        packet.payload.putShort(last_log_num);

        return packet;
    }

    /**
    * Decode a log_entry message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        time_utc = payload.getInt();
        size = payload.getInt();
        id = payload.getShort();
        num_logs = payload.getShort();
        last_log_num = payload.getShort();
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_log_entry(){
        msgid = MAVLINK_MSG_ID_LOG_ENTRY;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_log_entry(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_LOG_ENTRY;
        unpack(mavLinkPacket.payload);
    }

}
