/*
 * One-method callback taking a success flag for a mainframe read.
 */
package com.torbetra.bluetooth;

/**
 * 读取主机参数结果的监听
 */
public interface OnReadMainframeListener {
	void OnReadMainframe(boolean isSuccess);
}
