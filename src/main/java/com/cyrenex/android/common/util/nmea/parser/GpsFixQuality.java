/*
 * Maps the fix-quality numbers 0 to 8 to constants; toInt and valueOf(int) convert in both
 * directions.
 */
package com.cyrenex.android.common.util.nmea.parser;

/**
 * GGA 第6字段的定位质量
 */
public enum GpsFixQuality {
	INVALID(0), GPS(1), DGPS(2), PPS(3), RTK(4), FLOAT_RTK(5), ESTIMATED(6), MANUAL(7), SIMULATED(8);

	private final int value;

	GpsFixQuality(int value) {
		this.value = value;
	}

	public int toInt() {
		return value;
	}

	/**
	 * Linear scan; a number outside 0 to 8 throws IllegalArgumentException.
	 */
	public static GpsFixQuality valueOf(int value) {
		for (GpsFixQuality q : values()) {
			if (q.value == value) {
				return q;
			}
		}
		throw new IllegalArgumentException("fix quality " + value);
	}
}
