/*
 * Adapts the server disconnect callback to onDisconnected, passing type 0 and an empty message.
 */
package com.torbetra.hpcdif;

/**
 * 与差分服务器断开时调用 onDisconnected(类型, 错误信息)
 */
public abstract class DataDisconnectListener implements OnServerDisConnectedListener {

	public abstract void onDisconnected(int netDisctype, String errorInfo);

	@Override
	public void onServerDisConnected() {
		onDisconnected(0, "");
	}
}
