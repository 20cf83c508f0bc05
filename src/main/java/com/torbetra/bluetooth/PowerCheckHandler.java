/*
 * Handles messages from PowerCheckThread on the looper of the thread that built it. A Double
 * payload goes to every IPowerCheck in the manager's list, and any other payload is ignored.
 */
package com.torbetra.bluetooth;

import android.os.Handler;
import android.os.Message;

/**
 * 在主线程把电量通知给所有 IPowerCheck；STOP_TAG 表示已停止检测，不再通知
 */
class PowerCheckHandler extends Handler {
	final PowerCheckManager manager;

	PowerCheckHandler(PowerCheckManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == PowerCheckManager.STOP_TAG) {
			// Drops readings still queued, which are sent with what 0.
			removeMessages(0);
			return;
		}
		if (msg.obj instanceof Double) {
			for (IPowerCheck handler : manager.mIPowerCheckList) {
				handler.onPowerCheck((Double) msg.obj);
			}
		}
	}
}
