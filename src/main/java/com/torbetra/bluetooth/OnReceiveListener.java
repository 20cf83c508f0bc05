package com.torbetra.bluetooth;

/**
 * 接收数据的监听: type, the received bytes and their count.
 */
public interface OnReceiveListener {
	void onReceive(int type, byte[] data, int length);
}
