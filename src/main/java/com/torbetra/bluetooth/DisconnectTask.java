/*
 * Runs on a background thread. It clears the connected and read-mainframe flags, stops the
 * differential helper if there is one, then closes the connection and returns the result of that
 * close.
 */
package com.torbetra.bluetooth;

import com.torbetra.util.BackgroundTask2;

/**
 * 断开蓝牙：停止差分转发，关闭连接；断开的通知由 ConnectHandler 发给监听者
 */
class DisconnectTask extends BackgroundTask2 {
	final GeneralBluetooth bluetooth;

	DisconnectTask(GeneralBluetooth bluetooth) {
		this.bluetooth = bluetooth;
	}

	@Override
	public Object onBGThread(Object... params) {
		bluetooth.gpsConnected = false;
		bluetooth.isReadMainframe = false;
		if (bluetooth.mHpcDiffHelp != null) {
			bluetooth.mHpcDiffHelp.stop();
		}
		return bluetooth.mConnectPerformer.close();
	}
}
