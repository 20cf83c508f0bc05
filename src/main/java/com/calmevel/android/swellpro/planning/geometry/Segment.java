package com.calmevel.android.swellpro.planning.geometry;

import com.calmevel.android.swellpro.planning.math.MathUtils;

public class Segment {
    public PlanarPoint start;
    public PlanarPoint end;

    public Segment(PlanarPoint start, PlanarPoint end) {
        this.start = start;
        this.end = end;
    }

    // Line a*x + b*y + c = 0 through both ends
    public PolarPoint toLine() {
        double a = this.end.y - this.start.y;
        double b = this.start.x - this.end.x;
        double c = (this.end.x * this.start.y) - (this.start.x * this.end.y);
        return new PolarPoint(a, b, c);
    }

    public double length() {
        return this.start.distanceTo(this.end);
    }

    // Unit normal to the left of the direction start -> end
    public Normal leftNormal() {
        double len = length();
        if (MathUtils.isZero(len)) {
            return new Normal(0.0d, 0.0d);
        }
        return new Normal((this.start.y - this.end.y) / len, (this.end.x - this.start.x) / len);
    }

    // Unit normal to the right of the direction start -> end
    public Normal rightNormal() {
        Normal left = leftNormal();
        return new Normal(-left.dx, -left.dy);
    }

    public PlanarPoint midpoint() {
        return new PlanarPoint((this.start.x + this.end.x) / 2.0d, (this.start.y + this.end.y) / 2.0d);
    }

    // Position of the projection of p along the segment: 0 at start, 1 at end
    public double parameterOf(PlanarPoint p) {
        double dx = this.end.x - this.start.x;
        double dy = this.end.y - this.start.y;
        double len2 = (dx * dx) + (dy * dy);
        if (len2 == 0.0d) {
            return 0.0d;
        }
        return (((p.x - this.start.x) * dx) + ((p.y - this.start.y) * dy)) / len2;
    }

    public PlanarPoint pointAt(double t) {
        return new PlanarPoint(this.start.x + ((this.end.x - this.start.x) * t), this.start.y + ((this.end.y - this.start.y) * t));
    }

    // Distance from p to the nearest point of the segment
    public double distanceTo(PlanarPoint p) {
        double t = parameterOf(p);
        if (t < 0.0d) {
            t = 0.0d;
        } else if (t > 1.0d) {
            t = 1.0d;
        }
        return pointAt(t).distanceTo(p);
    }

    // True when p lies on the segment, ends included
    public boolean contains(PlanarPoint p) {
        return MathUtils.isZero(distanceTo(p));
    }
}
