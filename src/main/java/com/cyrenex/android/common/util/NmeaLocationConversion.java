/*
 * Converts an NMEA ddmm.mmmm value to decimal degrees: "3112.5000" gives 31 + 12.5/60 ≈ 31.208333,
 * and empty or unparsable input returns -1.
 */
package com.cyrenex.android.common.util;

import android.text.TextUtils;

public class NmeaLocationConversion {
	/**
	 * 将nmea分格式的经纬度转换为度格式
	 * 
	 * @return 度格式经纬度
	 */
	public static double nmeaToDot(String value) {
		double lat = -1;
		if (!TextUtils.isEmpty(value)) {
			try {
				lat = Double.parseDouble(value);
				lat = (int) lat / 100
						+ (lat - ((int) (lat / 100) * 100)) / 60;
			} catch (Exception e) {
			}
		}
		return lat;
	}
}
