package com.IxbeNex.Messages;

import java.io.Serializable;

/**
 * Common base of every message: the ids of the sender and of the message, and the
 * conversion to and from a packet.
 */
public abstract class MAVLinkMessage implements Serializable {
	private static final long serialVersionUID = -7754622750478538539L;

	public int sysid;
	public int compid;
	public int msgid;

	public abstract MAVLinkPacket pack();

	public abstract void unpack(MAVLinkPayload payload);

}
