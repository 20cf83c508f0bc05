/*
 * Haversine helpers in radians: hav(θ) = sin²(θ/2), the haversine of the central angle between two
 * points, and its inverse 2·asin(√h).
 */
package com.calmevel.android.swellpro.util;

class HaversineMath {

    static double haversine(double angle) {
        double sinHalf = Math.sin(angle / 2.0D);
        return sinHalf * sinHalf;
    }

    static double haversineSum(double lat1, double lat2, double deltaLng) {
        return haversine(lat1 - lat2) + haversine(deltaLng) * Math.cos(lat1) * Math.cos(lat2);
    }

    static double angleFromHaversine(double hav) {
        return 2.0D * Math.asin(Math.sqrt(hav));
    }


}
