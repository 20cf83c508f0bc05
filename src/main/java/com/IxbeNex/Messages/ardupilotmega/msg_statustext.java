package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
* Status text message.
*/
public class msg_statustext extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_STATUSTEXT = 253;
    public static final int MAVLINK_MSG_LENGTH = 51;
    /**
     * Added to the checksum; taken from the message name and its fields.
     */
    public static final int MAVLINK_CRC_EXTRA = 83;
    private static final long serialVersionUID = MAVLINK_MSG_ID_STATUSTEXT;

    public byte severity;

    public byte text[] = new byte[50];

    /**
     * Generates the payload for a mavlink message for a message of this type
     */
    @Override
    public MAVLinkPacket pack(){
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_STATUSTEXT;

        packet.payload.putByte(severity);
        for (int i = 0; i < text.length; i++) {
            packet.payload.putByte(text[i]);
        }

        return packet;
    }

    /**
    * Decode a statustext message into this class fields
    *
    * @param payload The message to decode
    */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        severity = payload.getByte();
        for (int i = 0; i < text.length; i++) {
            text[i] = payload.getByte();
        }
    }

    /**
    * Constructor for a new message, just initializes the msgid
    */
    public msg_statustext(){
        msgid = MAVLINK_MSG_ID_STATUSTEXT;
    }

    /**
    * Constructor for a new message, initializes the message with the payload
    * from a mavlink packet
    *
    */
    public msg_statustext(MAVLinkPacket mavLinkPacket){
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_STATUSTEXT;
        unpack(mavLinkPacket.payload);
    }

    /**
    * Sets the text bytes from a string, padded with zeros
    */
    public void setText(String value) {
        int len = Math.min(value.length(), text.length);
        for (int i = 0; i < len; i++) {
            text[i] = (byte) value.charAt(i);
        }
        for (int i = len; i < text.length; i++) {
            text[i] = 0;
        }
    }

    /**
    * Gets the text bytes as a string, up to the first zero
    */
    public String getText() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length; i++) {
            if (text[i] == 0) {
                break;
            }
            result.append((char) (text[i] & 0xff));
        }
        return result.toString();
    }

}
