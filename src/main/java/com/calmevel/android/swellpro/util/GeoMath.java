/*
 * Haversine helpers working on radian angles. havSin gives sin²(x/2), and haversineDistance gives
 * the haversine of the central angle from two latitudes and a longitude difference. haversineAngle
 * turns that back into the angle, so an input of 1 becomes π.
 */
package com.calmevel.android.swellpro.util;

/**
 * 地图运算类
 */
class GeoMath {
    static double haversineAngle(double x) {
        return 2 * Math.asin(Math.sqrt(x));
    }

    static double haversineDistance(double lat1, double lat2, double lng) {
        return havSin(lat1 - lat2) + havSin(lng) * Math.cos(lat1) * Math.cos(lat2);
    }

    static double havSin(double x) {
        final double tmp = Math.sin(x * 0.5);
        return tmp * tmp;
    }
}
