package com.calmevel.android.swellpro.planning.math;

public class MathUtils {
    // Planner coordinates are metres, so a micrometre is treated as no difference
    public static final double EPSILON = 1.0E-6d;

    public static boolean isZero(double value) {
        return Math.abs(value) < EPSILON;
    }

    public static boolean isEqual(double a, double b) {
        return isZero(a - b);
    }

    // 1 when a is greater than b, -1 when smaller, 0 when equal within EPSILON
    public static int compare(double a, double b) {
        if (isEqual(a, b)) {
            return 0;
        }
        return a > b ? 1 : -1;
    }
}
