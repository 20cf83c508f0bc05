package com.calmevel.android.swellpro.model;

/**
 * 圆形禁飞区: a round no-fly zone of the built-in table, its centre in units of 1e-7 degrees and
 * its radius in metres.
 */
public class CircleZone {
    private final int latitude;
    private final int longitude;
    private final int radius;

    public CircleZone(int latitude, int longitude, int radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public int getLatitude() {
        return latitude;
    }

    public int getLongitude() {
        return longitude;
    }

    public int getRadius() {
        return radius;
    }
}
