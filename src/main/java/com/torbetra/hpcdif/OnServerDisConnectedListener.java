/*
 * Single callback fired when the differential server connection is lost.
 */
package com.torbetra.hpcdif;

/**
 * 与差分服务器断开
 */
public interface OnServerDisConnectedListener {
	void onServerDisConnected();
}
