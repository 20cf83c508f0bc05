/*
 * Position, horizontal and vertical dilution of precision, set once in the constructor; the class
 * has no setters.
 */
package com.torbetra.model;

/**
 * GSA语句中的精度因子
 */
public class Dop {
	private double pdop;
	private double hdop;
	private double vdop;

	public Dop(double pdop, double hdop, double vdop) {
		this.pdop = pdop;
		this.hdop = hdop;
		this.vdop = vdop;
	}

	public double getPdop() {
		return pdop;
	}

	public double getHdop() {
		return hdop;
	}

	public double getVdop() {
		return vdop;
	}
}
