/*
 * Owns its own copy of len bytes of data starting at off. getBuffer returns that same array, not a
 * new copy.
 */
package com.qx.wz.sdk.rtcm;

import java.util.Arrays;

/**
 * 一段差分数据（复制自给定数组的 off..off+len）
 */
public class RtcmSnippet {
	private final byte[] buffer;

	public RtcmSnippet(byte[] data, int off, int len) {
		// copyOfRange throws when off is negative or past the end of data, and pads with zero
		// bytes when off+len runs past the end.
		this.buffer = Arrays.copyOfRange(data, off, off + len);
	}

	public byte[] getBuffer() {
		return buffer;
	}
}
