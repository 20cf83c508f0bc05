/*
 * Adapts OnServerConnected to the abstract onConnected that each subclass supplies.
 */
package com.torbetra.hpcdif;

/**
 * 连上差分服务器时调用 onConnected
 */
public abstract class DataConnectListener implements OnServerConnectedListener {

	public abstract void onConnected();

	@Override
	public void OnServerConnected() {
		onConnected();
	}
}
