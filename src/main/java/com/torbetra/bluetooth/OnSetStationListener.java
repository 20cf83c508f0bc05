/*
 * One-method callback taking a success flag for a station setting.
 */
package com.torbetra.bluetooth;

/**
 * 设置基准站/移动站结果的监听
 */
public interface OnSetStationListener {
	void OnSetStation(boolean isSuccess);
}
