/*
 * Read-only view of a point as latitude, longitude and height in doubles.
 */
package com.torbetra.model;

public interface Position3D {

    public double getLatitude();

    public double getLongitude();

    public double getHeight();
}
