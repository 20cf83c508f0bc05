/*
 * Validates a GGA sentence once at construction and keeps its comma-separated fields; the getters
 * then convert single fields on demand. Field 0 is the sentence header, so the position fields
 * start at index 2.
 */
package com.cyrenex.android.common.util.nmea.parser;

/**
 * 解析一条 GGA 语句。构造时检查语句头、字段数和校验和（有 * 时），不合法则抛出 IllegalArgumentException。
 */
public class GGAParser {
	private final String[] fields;

	public GGAParser(String nmea) {
		if (nmea == null) {
			throw new IllegalArgumentException("null sentence");
		}
		String s = nmea.trim();
		// Characters 3 to 5 follow the '$' and a two-letter talker id.
		if (!s.startsWith("$") || s.length() < 7 || !s.substring(3, 6).equals("GGA")) {
			throw new IllegalArgumentException("not a GGA sentence: " + s);
		}
		int star = s.indexOf('*');
		String body = star >= 0 ? s.substring(1, star) : s.substring(1);
		if (star >= 0) {
			int sum = 0;
			// The checksum is the XOR of every character between '$' and '*', compared with the
			// two hex digits after '*'.
			for (int i = 0; i < body.length(); i++) {
				sum ^= body.charAt(i);
			}
			if (star + 3 > s.length() || Integer.parseInt(s.substring(star + 1, star + 3), 16) != sum) {
				throw new IllegalArgumentException("checksum error: " + s);
			}
		}
		// Limit -1 keeps empty trailing fields, so a sentence whose last fields are blank still
		// counts 15 fields.
		fields = body.split(",", -1);
		if (fields.length < 15) {
			throw new IllegalArgumentException("too few fields: " + s);
		}
	}

	/**
	 * 纬度、经度（度，南纬和西经为负）和海拔；没有位置时抛出 IllegalArgumentException
	 */
	public double[] getPosition() {
		if (fields[2].length() == 0 || fields[4].length() == 0) {
			throw new IllegalArgumentException("no position");
		}
		double lat = toDegrees(fields[2]);
		double lon = toDegrees(fields[4]);
		if ("S".equals(fields[3])) {
			lat = -lat;
		}
		if ("W".equals(fields[5])) {
			lon = -lon;
		}
		double alt = fields[9].length() == 0 ? 0 : Double.parseDouble(fields[9]);
		return new double[] { lat, lon, alt };
	}

	public GpsFixQuality getFixQuality() {
		return GpsFixQuality.valueOf(Integer.parseInt(fields[6]));
	}

	public int getSatelliteCount() {
		return Integer.parseInt(fields[7]);
	}

	public double getHorizontalDOP() {
		return Double.parseDouble(fields[8]);
	}

	/**
	 * An empty field makes parseDouble throw NumberFormatException, itself an
	 * IllegalArgumentException; the other numeric getters behave the same way.
	 */
	public double getDgpsAge() {
		return Double.parseDouble(fields[13]);
	}

	/**
	 * Converts ddmm.mmmm to degrees: 3723.2475 gives 37 degrees plus 23.2475/60, about 37.38746.
	 */
	private static double toDegrees(String ddmm) {
		double v = Double.parseDouble(ddmm);
		int deg = (int) (v / 100);
		return deg + (v - deg * 100) / 60.0;
	}
}
