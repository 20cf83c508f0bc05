/*
 * Receives serial data as a buffer together with a byte count.
 */
package com.torbetra.uart;

/**
 * 串口数据的监听
 */
public interface OnUartListener {
	void onReceive(byte[] buffer, int length);
}
