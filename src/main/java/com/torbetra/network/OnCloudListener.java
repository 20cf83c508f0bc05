/*
 * Raw packet, command result and status callbacks; onReceive passes the body together with its
 * length.
 */
package com.torbetra.network;

/**
 * 云端连接的监听：收到的数据包、指令结果和状态变化
 */
public interface OnCloudListener {
	void onReceive(int connId, int nType, int msgID, byte[] body, int len);

	void onResults(int connId, String type, int result);

	void onStatusChanaged(String msg, int code);
}
