/*
 * Background loop that checks once a second while the helper's server type is QX, and asks the
 * receiver for a GGA whenever a QX transmission exists and no GGA has arrived for GGA_TIMEOUT.
 * QxGGARawListener stamps lastReadTime on each GGA, so the two classes share that field.
 */
package com.torbetra.hpcdif;

import com.torbetra.bluetooth.GeneralBluetooth;
import com.torbetra.command.TorbetraCommand;
import com.torbetra.util.BackgroundTask2;

/**
 * 定时检查接收机的GGA输出：千寻连接存在期间，若 GGA_TIMEOUT 内没有收到GGA，就再次请求GGA，
 * 使千寻服务一直有位置。连接约10秒内未建立或已断开时结束。
 */
class HpcDiffHelp$SendGGATask extends BackgroundTask2 {
	static final long GGA_TIMEOUT = 5 * 1000;
	final HpcDiffHelp helper;
	boolean running = false;

	HpcDiffHelp$SendGGATask(HpcDiffHelp helper) {
		this.helper = helper;
	}

	@Override
	public Object onBGThread(Object... params) {
		// A run already in progress makes this call return at once; the finally block clears the
		// flag however the loop ends.
		if (running) {
			return null;
		}
		running = true;
		try {
			long startTime = System.currentTimeMillis();
			// For the first 10 s the loop keeps waiting for the connection to appear. After that
			// it stops once getQxRtcmDiffTrans returns null or the type leaves QX.
			while (helper.mServerType == HpcDiffHelp.ServerType.QX
					&& (helper.getQxRtcmDiffTrans() != null || System.currentTimeMillis() - startTime < 10 * 1000)) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					break;
				}
				if (helper.getQxRtcmDiffTrans() != null
						&& System.currentTimeMillis() - helper.lastReadTime > GGA_TIMEOUT) {
					// The time is stamped before sending, so the next request comes at least 5 s
					// later even if no GGA answers.
					helper.lastReadTime = System.currentTimeMillis();
					GeneralBluetooth.getGeneralBluetooth(helper.mContext)
							.sendCommand(TorbetraCommand.getTorbetraCommand().requestGGA());
				}
			}
		} finally {
			running = false;
		}
		return null;
	}
}
