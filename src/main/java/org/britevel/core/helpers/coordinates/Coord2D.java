package org.britevel.core.helpers.coordinates;

import java.io.Serializable;

/**
 * A point: latitude and longitude in degrees, or x and y in meters for local geometry.
 */
public class Coord2D implements Serializable {
	private static final long serialVersionUID = 1L;

	private double x;
	private double y;

	public Coord2D(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Coord2D(Coord2D point) {
		this(point.x, point.y);
	}

	public void set(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	/** The latitude, which is x. */
	public double getLat() {
		return x;
	}

	/** The longitude, which is y. */
	public double getLng() {
		return y;
	}

	@Override
	public String toString() {
		return "lat/lon: " + x + "/" + y;
	}
}
