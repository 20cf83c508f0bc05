package com.calmevel.android.swellpro.planning.math;

public class MathUtils {
    // Planner coordinates are Mercator metres in the millions, where rounding reaches about
    // 1e-4; a millimetre is treated as no difference
    public static final double EPSILON = 1.0E-3d;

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
