/*
 * Handler bound to the Looper passed in, so every Message it gets runs
 * RtcmManagerImpl.handleMessage on that looper's thread.
 */
package com.qx.wz.sdk.rtcm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 管理器的消息处理，运行在管理器自己的线程上
 */
final class ManagerHandler extends Handler {
	private final RtcmManagerImpl manager;

	ManagerHandler(RtcmManagerImpl manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		manager.handleMessage(msg);
	}
}
