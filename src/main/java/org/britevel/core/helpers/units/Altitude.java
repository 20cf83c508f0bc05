/*
 * A mutable height in meters; set changes the value in place, so every holder of the same instance
 * sees the new height.
 */
package org.britevel.core.helpers.units;

import java.io.Serializable;

/**
 * A height in meters.
 */
public class Altitude implements Serializable {
	private static final long serialVersionUID = 1L;

	private double altitude;

	public Altitude(double altitudeInMeters) {
		this.altitude = altitudeInMeters;
	}

	public double valueInMeters() {
		return altitude;
	}

	public void set(double altitudeInMeters) {
		this.altitude = altitudeInMeters;
	}

	@Override
	public String toString() {
		// For example 12.5 prints as "12.5 m".
		return altitude + " m";
	}
}
