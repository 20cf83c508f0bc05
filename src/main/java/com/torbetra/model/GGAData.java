/*
 * Mutable bean filled field by field from a parsed GGA sentence. Every field has a plain getter
 * and setter with no checks, so an unset number reads as zero and an unset string as null.
 */
package com.torbetra.model;

/**
 * 一条GGA语句的内容。CoordB/CoordL 保持 NMEA 的 ddmm.mmmm 格式，方向在 LatitudeStr/LongitudeStr 中。
 */
public class GGAData {
	private String timeUTC;
	/**
	 * Latitude in the sentence's own form: 3014.1234 is 30 degrees plus 14.1234 minutes, about
	 * 30.2354 decimal degrees.
	 */
	private double coordB;
	private String latitudeStr;
	/**
	 * Longitude in the same form: 12030.5000 is 120 degrees plus 30.5 minutes, about 120.5083
	 * decimal degrees.
	 */
	private double coordL;
	private String longitudeStr;
	private int qualityFactor;
	private int satelliteNumber;
	private float precisionFactor;
	private double coordH;
	private double ellipsoidalHeight;
	private int diffAge;
	private int baseNumber;

	/**
	 * Leaves every field at its default, so whoever parses the sentence must set each value it
	 * reads.
	 */
	public GGAData() {
	}

	public String getTimeUTC() {
		return timeUTC;
	}

	public void setTimeUTC(String timeUTC) {
		this.timeUTC = timeUTC;
	}

	public double getCoordB() {
		return coordB;
	}

	public void setCoordB(double coordB) {
		this.coordB = coordB;
	}

	public String getLatitudeStr() {
		return latitudeStr;
	}

	public void setLatitudeStr(String latitudeStr) {
		this.latitudeStr = latitudeStr;
	}

	public double getCoordL() {
		return coordL;
	}

	public void setCoordL(double coordL) {
		this.coordL = coordL;
	}

	public String getLongitudeStr() {
		return longitudeStr;
	}

	public void setLongitudeStr(String longitudeStr) {
		this.longitudeStr = longitudeStr;
	}

	public int getQualityFactor() {
		return qualityFactor;
	}

	public void setQualityFactor(int qualityFactor) {
		this.qualityFactor = qualityFactor;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public void setSatelliteNumber(int satelliteNumber) {
		this.satelliteNumber = satelliteNumber;
	}

	public float getPrecisionFactor() {
		return precisionFactor;
	}

	public void setPrecisionFactor(float precisionFactor) {
		this.precisionFactor = precisionFactor;
	}

	public double getCoordH() {
		return coordH;
	}

	public void setCoordH(double coordH) {
		this.coordH = coordH;
	}

	public double getEllipsoidalHeight() {
		return ellipsoidalHeight;
	}

	public void setEllipsoidalHeight(double ellipsoidalHeight) {
		this.ellipsoidalHeight = ellipsoidalHeight;
	}

	public int getDiffAge() {
		return diffAge;
	}

	public void setDiffAge(int diffAge) {
		this.diffAge = diffAge;
	}

	public int getBaseNumber() {
		return baseNumber;
	}

	public void setBaseNumber(int baseNumber) {
		this.baseNumber = baseNumber;
	}
}
