/*
 * Wraps a length in planner units; ofPath sums the straight steps between consecutive points.
 */
package com.calmevel.android.swellpro.planning.geometry;

import java.util.List;

public class Distance {
    private double value;

    public Distance(double value) {
        this.value = value;
    }

    // Length of the polyline through the points in order
    public static Distance ofPath(List<PlanarPoint> path) {
        // An empty or one-point path gives 0; (0,0), (3,4), (3,10) gives 5 + 6 = 11.
        double length = 0.0d;
        PlanarPoint prev = null;
        for (PlanarPoint point : path) {
            if (prev != null) {
                length += prev.distanceTo(point);
            }
            prev = point;
        }
        return new Distance(length);
    }

    public double value() {
        return this.value;
    }
}
