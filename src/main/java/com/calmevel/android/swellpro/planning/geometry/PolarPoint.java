package com.calmevel.android.swellpro.planning.geometry;

import com.calmevel.android.swellpro.planning.math.MathUtils;

// Straight line a*x + b*y + c = 0
public class PolarPoint {
    private double a;
    private double b;
    private double c;

    public PolarPoint(double a, double b, double c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    // Line through point with the given slope; an infinite slope gives the vertical line
    public PolarPoint(PlanarPoint point, double slope) {
        if (Double.isInfinite(slope) || Double.isNaN(slope)) {
            this.a = 1.0d;
            this.b = 0.0d;
            this.c = -point.x;
        } else {
            this.a = slope;
            this.b = -1.0d;
            this.c = point.y - (slope * point.x);
        }
    }

    public double coefficientA() {
        return this.a;
    }

    public double coefficientB() {
        return this.b;
    }

    public double constant() {
        return this.c;
    }

    // Infinite for a vertical line
    public double slope() {
        return (-this.a) / this.b;
    }

    public double distanceTo(PlanarPoint p) {
        return Math.abs((this.a * p.x) + (this.b * p.y) + this.c) / Math.sqrt((this.a * this.a) + (this.b * this.b));
    }

    // Crossing of this line with the segment, ends included; null when none or when they are parallel
    public PlanarPoint intersect(Segment segment) {
        PolarPoint other = segment.toLine();
        PlanarPoint p = intersection(this, other);
        if (p == null) {
            return null;
        }
        double t = segment.parameterOf(p);
        double len = segment.length();
        if (MathUtils.isZero(len)) {
            return null;
        }
        double tol = MathUtils.EPSILON / len;
        if (t < -tol || t > 1.0d + tol) {
            return null;
        }
        if (t <= tol) {
            return new PlanarPoint(segment.start.x, segment.start.y);
        }
        if (t >= 1.0d - tol) {
            return new PlanarPoint(segment.end.x, segment.end.y);
        }
        return p;
    }

    // Crossing point of two lines; null when they are parallel
    public static PlanarPoint intersection(PolarPoint l1, PolarPoint l2) {
        double det = (l1.a * l2.b) - (l2.a * l1.b);
        double n1 = Math.sqrt((l1.a * l1.a) + (l1.b * l1.b));
        double n2 = Math.sqrt((l2.a * l2.a) + (l2.b * l2.b));
        if (n1 == 0.0d || n2 == 0.0d || Math.abs(det) / (n1 * n2) < 1.0E-12d) {
            return null;
        }
        double x = ((l1.b * l2.c) - (l2.b * l1.c)) / det;
        double y = ((l2.a * l1.c) - (l1.a * l2.c)) / det;
        return new PlanarPoint(x, y);
    }
}
