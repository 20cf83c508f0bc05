/*
 * Implements ConnectPerformer.IReconnect with a reconnect that ignores its flag and does nothing.
 */
package com.torbetra.bluetooth;

class NoOpReconnect implements ConnectPerformer.IReconnect {
	final ConnectPerformer performer;
	private NoOpReconnect(ConnectPerformer performer) {
		this.performer = performer;
	}
	@Override
	public void reconnect(boolean cancel){}
}
