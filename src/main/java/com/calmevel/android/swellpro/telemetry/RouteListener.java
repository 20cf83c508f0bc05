/*
 * Three callbacks: a float longitude/latitude point, plus status and command float/byte pairs.
 */
package com.calmevel.android.swellpro.telemetry;

public interface RouteListener {
    void onRoutePoint(float longitude, float latitude);
    void onRouteStatus(float value_2, byte value_3);
    void onRouteCommand(float value_2, byte value_3);
}
