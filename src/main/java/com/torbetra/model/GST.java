/*
 * Read-only after construction: the three values are set once and the class has no setters.
 */
package com.torbetra.model;

/**
 * GST语句中的误差统计：均方根、误差椭圆长半轴和短半轴
 */
public class GST {
	private double drms;
	private double major;
	private double minor;

	public GST(double drms, double major, double minor) {
		this.drms = drms;
		this.major = major;
		this.minor = minor;
	}

	public double getDrms() {
		return drms;
	}

	public double getMajor() {
		return major;
	}

	public double getMinor() {
		return minor;
	}
}
