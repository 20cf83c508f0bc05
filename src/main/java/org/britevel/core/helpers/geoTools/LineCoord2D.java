/*
 * Holds a segment as its two end points, kept by reference, so a later set on either point moves
 * the segment.
 */
package org.britevel.core.helpers.geoTools;

import org.britevel.core.helpers.coordinates.Coord2D;

/**
 * A segment between two points.
 */
public class LineCoord2D {
	private final Coord2D start;
	private final Coord2D end;

	public LineCoord2D(Coord2D start, Coord2D end) {
		this.start = start;
		this.end = end;
	}

	public Coord2D getStart() {
		return start;
	}

	public Coord2D getEnd() {
		return end;
	}
}
