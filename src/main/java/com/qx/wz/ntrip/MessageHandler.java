/*
 * NtripClient calls these from its connection thread, except onNtripSent, which may run on the
 * thread that called sendGga.
 */
package com.qx.wz.ntrip;

/**
 * NtripClient 的回调：收到的差分数据、已发出的GGA和连接事件（CloudLogCode）
 */
public interface MessageHandler {
	void onNtripData(NtripData data);

	void onNtripSent(String message);

	void onCloudLogEvent(int code, String message);
}
