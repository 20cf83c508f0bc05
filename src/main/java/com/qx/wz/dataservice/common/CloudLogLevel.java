/*
 * Four levels, numbered from 0 for DEBUG through 3 for ERROR.
 */
package com.qx.wz.dataservice.common;

/**
 * 云日志级别，数值越大越重要
 */
public enum CloudLogLevel {
	DEBUG(0), INFO(1), WARN(2), ERROR(3);

	private final int value;

	CloudLogLevel(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
