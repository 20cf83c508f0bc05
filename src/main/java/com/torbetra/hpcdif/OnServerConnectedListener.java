/*
 * Single callback fired when the differential server connection is made.
 */
package com.torbetra.hpcdif;

/**
 * 连上差分服务器
 */
public interface OnServerConnectedListener {
	void OnServerConnected();
}
