/*
 * Holds one latitude and longitude pair in public fields that callers can read directly or through
 * the two getters. No value is checked, clamped or converted.
 */
package com.calmevel.android.swellpro.route;

// A position in degrees
public class GeoPoint2 {
    public double latitude;
    public double longitude;

    public GeoPoint2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }
}
