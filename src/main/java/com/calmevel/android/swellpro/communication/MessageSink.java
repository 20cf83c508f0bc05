/*
 * Declares a sink that accepts MAVLink message objects or plain text, with an open() call.
 */
package com.calmevel.android.swellpro.communication;

import com.IxbeNex.Messages.MAVLinkMessage;

public interface MessageSink {
	public void sendMessage(MAVLinkMessage pack);

	public void sendText(String text);

	public void open();
}
