/*
 * Copies the first length bytes of a read buffer; getData returns that copy itself, not a new one.
 */
package com.qx.wz.ntrip;

import java.util.Arrays;

/**
 * 从差分播发服务器读到的一段数据
 */
public class NtripData {
	private final byte[] data;

	public NtripData(byte[] buffer, int length) {
		this.data = Arrays.copyOf(buffer, length);
	}

	public byte[] getData() {
		return data;
	}

	public int getLength() {
		return data.length;
	}
}
