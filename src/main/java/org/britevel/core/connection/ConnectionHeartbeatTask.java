/*
 * Runnable posted on the drone handler. Each run calls sendAndReschedule, which posts this same
 * task again while the helper stays connected.
 */
package org.britevel.core.connection;

/**
 * One tick of ConnectionHelper's heartbeat.
 */
class ConnectionHeartbeatTask implements Runnable {
	private final ConnectionHelper helper;

	ConnectionHeartbeatTask(ConnectionHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		helper.sendAndReschedule();
	}
}
