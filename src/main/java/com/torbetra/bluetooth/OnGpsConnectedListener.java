/*
 * Single callback; GpsConnectedNotice always passes true through it.
 */
package com.torbetra.bluetooth;

/**
 * GPS连接结果的监听，true 表示连接成功
 */
public interface OnGpsConnectedListener {
	void OnGpsConnected(boolean isSuccess);
}
