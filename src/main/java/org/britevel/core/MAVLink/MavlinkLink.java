package org.britevel.core.MAVLink;

import com.IxbeNex.Messages.MAVLinkPacket;

/**
 * sendPacket takes a message already packed into a MAVLinkPacket.
 */
public interface MavlinkLink {
	void connect();

	void disconnect();

	boolean isConnected();

	void sendText(String msg); 
	
	void sendPacket(MAVLinkPacket pack); 
}
