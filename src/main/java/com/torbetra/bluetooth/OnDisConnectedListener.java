/*
 * Single callback with no arguments; implementers learn only that the link dropped.
 */
package com.torbetra.bluetooth;

/**
 * 蓝牙断开连接的监听
 */
public interface OnDisConnectedListener {
	void onDisConnected();
}
