/*
 * Callbacks for a link's connect and disconnect events and for each message it receives.
 */
package org.britevel.core.MAVLink;

import com.IxbeNex.Messages.MAVLinkMessage;

public interface MavlinkListener {
	void onConnect();
	
	void onDisconnect();

	void onMessage(MAVLinkMessage msg);

}
