/*
 * Checked exception that pairs a message with an integer status code, such as the ServerErrorCode
 * values PopRestClient uses.
 */
package com.qx.wz.exception;

/**
 * SDK 的异常，带状态码（见 WzRtcmCode）
 */
public class WzException extends Exception {
	private final int code;

	public WzException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
