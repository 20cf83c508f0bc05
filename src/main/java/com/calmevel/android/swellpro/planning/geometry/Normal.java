package com.calmevel.android.swellpro.planning.geometry;

// Translation of a segment by one planner unit to one of its sides
public class Normal {
    public double dx;
    public double dy;

    public Normal(double dx, double dy) {
        this.dx = dx;
        this.dy = dy;
    }
}
