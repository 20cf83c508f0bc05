package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* Manufacturer, model and serial number of the vehicle (GBK text).
*/
public class mavlink_drone_information_t extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_DRONE_INFORMATION = 221;
    public static final int MAVLINK_MSG_LENGTH = 60;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 124;
    private static final long serialVersionUID = MAVLINK_MSG_ID_DRONE_INFORMATION;

    public byte manufacturer[] = new byte[20];

    public byte model[] = new byte[20];

    public byte number[] = new byte[20];

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_DRONE_INFORMATION;

        for (int i = 0; i < manufacturer.length; i++) {
            packet.payload.putByte(manufacturer[i]);
        }
        for (int i = 0; i < model.length; i++) {
            packet.payload.putByte(model[i]);
        }
        for (int i = 0; i < number.length; i++) {
            packet.payload.putByte(number[i]);
        }

        return packet;
    }

    /**
    * Decode a drone_information message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        for (int i = 0; i < manufacturer.length; i++) {
            manufacturer[i] = payload.getByte();
        }
        for (int i = 0; i < model.length; i++) {
            model[i] = payload.getByte();
        }
        for (int i = 0; i < number.length; i++) {
            number[i] = payload.getByte();
        }
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public mavlink_drone_information_t(){
        msgid = MAVLINK_MSG_ID_DRONE_INFORMATION;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public mavlink_drone_information_t(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_DRONE_INFORMATION;
        unpack(mavLinkPacket.payload);
    }

}
