/*
 * A mutable x, y point in planner units that orders points by x then y and compares coordinates
 * through MathUtils rather than exact double equality.
 */
package com.calmevel.android.swellpro.planning.geometry;

import com.calmevel.android.swellpro.planning.math.MathUtils;

public class PlanarPoint implements Comparable<PlanarPoint> {
    public double x;
    public double y;

    public PlanarPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double distanceTo(PlanarPoint other) {
        double dx = this.x - other.x;
        double dy = this.y - other.y;
        // Plain Euclidean distance; (0,0) to (3,4) gives 5.
        return Math.sqrt((dx * dx) + (dy * dy));
    }

    // Orders by x, then by y
    @Override
    public int compareTo(PlanarPoint other) {
        int result = MathUtils.compare(this.x, other.x);
        if (result != 0) {
            return result;
        }
        return MathUtils.compare(this.y, other.y);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlanarPoint)) {
            return false;
        }
        PlanarPoint other = (PlanarPoint) obj;
        // Both coordinates must match under MathUtils.isEqual; x and y are public and mutable, so
        // a point's equality can change after it is stored.
        return MathUtils.isEqual(this.x, other.x) && MathUtils.isEqual(this.y, other.y);
    }

    @Override
    public int hashCode() {
        // Equality is within EPSILON, so no finer hash stays consistent with it
        return 0;
    }

    @Override
    public String toString() {
        // Gives text such as (1.5,2.0), using Java's default double formatting.
        return "(" + this.x + "," + this.y + ")";
    }
}
