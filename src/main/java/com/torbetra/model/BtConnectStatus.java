/*
 * Four Bluetooth link states, including reconnecting and a successful reconnect.
 */
package com.torbetra.model;

/**
 * 蓝牙连接状态
 */
public enum BtConnectStatus {
	Connected, Disconnected, ReConnecting, ReConnectSuc
}
