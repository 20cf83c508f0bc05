package com.calmevel.android.swellpro.model;

/**
 * 禁飞区: one fixed no-fly zone of the built-in tables, twelve corner points, each
 * {latitude, longitude} in units of 1e-7 degrees.
 */
public class NoFlyZone {
    private final int[][] points;

    public NoFlyZone(int[] point1, int[] point2, int[] point3, int[] point4, int[] point5, int[] point6,
                     int[] point7, int[] point8, int[] point9, int[] point10, int[] point11, int[] point12) {
        this.points = new int[][]{point1, point2, point3, point4, point5, point6,
                point7, point8, point9, point10, point11, point12};
    }

    public int[] getPoint1() {
        return points[0];
    }

    public int[] getPoint2() {
        return points[1];
    }

    public int[] getPoint3() {
        return points[2];
    }

    public int[] getPoint4() {
        return points[3];
    }

    public int[] getPoint5() {
        return points[4];
    }

    public int[] getPoint6() {
        return points[5];
    }

    public int[] getPoint7() {
        return points[6];
    }

    public int[] getPoint8() {
        return points[7];
    }

    public int[] getPoint9() {
        return points[8];
    }

    public int[] getPoint10() {
        return points[9];
    }

    public int[] getPoint11() {
        return points[10];
    }

    public int[] getPoint12() {
        return points[11];
    }

    /**
     * The zone's marker position: the mean of its twelve points, in the same 1e-7 degree units.
     */
    public int[] getCoordinates() {
        long latitude = 0;
        long longitude = 0;
        for (int[] point : points) {
            latitude += point[0];
            longitude += point[1];
        }
        return new int[]{(int) (latitude / points.length), (int) (longitude / points.length)};
    }
}
