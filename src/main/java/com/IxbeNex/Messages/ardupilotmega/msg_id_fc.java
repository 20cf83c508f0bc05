package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

public class msg_id_fc extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_FC_ID = 212;
    /**
     * 13 bytes, made of three 4-byte ints and one byte.
     */
    public static final int MAVLINK_MSG_LENGTH = 13;
    /**
     * Reuses the message id as the serialization id.
     */
    private static final long serialVersionUID = MAVLINK_MSG_ID_FC_ID;


    public int chip_id1;

    public int chip_id2;

    public int chip_id3;

    public byte type;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        // Every packed packet gets these fixed sysid and compid values, whatever this message's
        // own sysid and compid are.
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_FC_ID;

        // The write order here must match the read order in unpack, or the fields decode shifted.
        packet.payload.putInt(chip_id1);
        packet.payload.putInt(chip_id2);
        packet.payload.putInt(chip_id3);
        packet.payload.putByte(type);

        return packet;
    }

    /**
    * Decode a fc message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Rewinds the payload so reading always starts at byte 0, even if the payload was read
        // before.
        payload.resetIndex();
        chip_id1 = payload.getInt();
        chip_id2 = payload.getInt();
        chip_id3 = payload.getInt();
        type = payload.getByte();
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_id_fc(){
        // The fields keep their default of zero until they are assigned.
        msgid = MAVLINK_MSG_ID_FC_ID;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_id_fc(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_FC_ID;
        unpack(mavLinkPacket.payload);        
    }

}
