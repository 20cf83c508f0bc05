package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* Set a parameter value (write new value to permanent storage).
*/
public class msg_param_set extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_PARAM_SET = 23;
    public static final int MAVLINK_MSG_LENGTH = 23;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 168;
    private static final long serialVersionUID = MAVLINK_MSG_ID_PARAM_SET;

    public float param_value;

    public byte target_system;

    public byte target_component;

    public byte param_id[] = new byte[16];

    public byte param_type;

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_PARAM_SET;

        packet.payload.putFloat(param_value);
        packet.payload.putByte(target_system);
        packet.payload.putByte(target_component);
        for (int i = 0; i < param_id.length; i++) {
            packet.payload.putByte(param_id[i]);
        }
        packet.payload.putByte(param_type);

        return packet;
    }

    /**
    * Decode a param_set message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        param_value = payload.getFloat();
        target_system = payload.getByte();
        target_component = payload.getByte();
        for (int i = 0; i < param_id.length; i++) {
            param_id[i] = payload.getByte();
        }
        param_type = payload.getByte();
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_param_set(){
        msgid = MAVLINK_MSG_ID_PARAM_SET;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_param_set(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_PARAM_SET;
        unpack(mavLinkPacket.payload);
    }

    /**
    * Sets the param_id bytes from a string, padded with zeros
    */
    public void setParam_Id(String value) {
        int len = Math.min(value.length(), param_id.length);
        for (int i = 0; i < len; i++) {
            param_id[i] = (byte) value.charAt(i);
        }
        for (int i = len; i < param_id.length; i++) {
            param_id[i] = 0;
        }
    }

    /**
    * Gets the param_id bytes as a string, up to the first zero
    */
    public String getParam_Id() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < param_id.length; i++) {
            if (param_id[i] == 0) {
                break;
            }
            result.append((char) (param_id[i] & 0xff));
        }
        return result.toString();
    }

}
