package com.calmevel.android.swellpro.model.nofly;

/**
 * 禁飞区数据: the single round no-fly zone kept as JSON under the "no_fly" preference, its
 * centre in map coordinates (degrees) and its radius in metres.
 */
public class NoFlyZoneData {
    private double latitude;
    private double longitude;
    private float radius;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }
}
