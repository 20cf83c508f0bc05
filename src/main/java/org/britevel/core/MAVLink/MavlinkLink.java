package org.britevel.core.MAVLink;

import com.IxbeNex.Messages.MAVLinkPacket;

/**
 * sendPacket takes a message already packed into a MAVLinkPacket.
 */
public interface MavlinkLink {
	void connect();

	void disconnect();

	boolean isConnected();

	/**
	 * Disconnects an open link, else connects.
	 */
	void toggleConnectionState();

	/**
	 * Reports the link's current state to its listener (onConnect or onDisconnect).
	 */
	void queryConnectionState();

	void sendText(String msg); 
	
	void sendPacket(MAVLinkPacket pack); 
}
