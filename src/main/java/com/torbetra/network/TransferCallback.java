/*
 * Reports a transfer's result, with the user path and port that identify the transfer.
 */
package com.torbetra.network;

/**
 * 文件传输结果的回调，由本地库调用
 */
public interface TransferCallback {
	void onResults(String sUserPath, int nPort, int result);
}
