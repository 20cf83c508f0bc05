/*
 * Holds one received differential payload; the array is kept as given, not copied.
 */
package com.torbetra.hpcdif;

/**
 * 从差分服务器收到的一包差分数据
 */
public class GPS93DataPackage {
	private final byte[] data;

	public GPS93DataPackage(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}
}
