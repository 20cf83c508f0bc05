/*
 * Single callback receiving each new BtConnectStatus value.
 */
package com.torbetra.bluetooth;

import com.torbetra.model.BtConnectStatus;

/**
 * 蓝牙连接状态的监听
 */
public interface OnConnectStatusListener {
	void OnConnectStatus(BtConnectStatus status);
}
