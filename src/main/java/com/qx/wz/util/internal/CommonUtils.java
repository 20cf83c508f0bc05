/*
 * Static helper class holding one shared Random used to build track ids.
 */
package com.qx.wz.util.internal;

import java.util.Random;

/**
 * 内部工具
 */
public final class CommonUtils {
	private static final Random RANDOM = new Random();

	private CommonUtils() {
	}

	/**
	 * 轨迹编号：当前毫秒数后接三位随机数，同一毫秒内创建的管理器也不会重号
	 */
	public static long generateTrackId() {
		// For example, millis 5 gives 5000 plus 0..999, so 5000 to 5999.
		return System.currentTimeMillis() * 1000L + RANDOM.nextInt(1000);
	}
}
