/*
 * Callback pair: one receives each data snippet, the other a status code and message.
 */
package com.qx.wz.sdk.rtcm;

/**
 * 差分数据和状态的监听
 */
public interface WzRtcmListener {
	void onRtcmDatachanged(RtcmSnippet data);

	void onStatusChanaged(int status, String message);
}
