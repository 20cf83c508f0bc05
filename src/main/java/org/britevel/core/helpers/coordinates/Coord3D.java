/*
 * Adds an altitude to a two-dimensional point; the Altitude is kept by reference, so a later set
 * on it shows here too.
 */
package org.britevel.core.helpers.coordinates;

import org.britevel.core.helpers.units.Altitude;

/**
 * A point in degrees with a height.
 */
public class Coord3D extends Coord2D {
	private static final long serialVersionUID = 1L;

	private Altitude alt;

	public Coord3D(Coord2D point, Altitude altitude) {
		super(point);
		this.alt = altitude;
	}

	public Altitude getAltitude() {
		return alt;
	}

	public void setAltitude(Altitude altitude) {
		this.alt = altitude;
	}
}
