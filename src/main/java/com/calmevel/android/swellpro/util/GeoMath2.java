/*
 * Computes great-circle distances and spherical polygon areas for LatLng points given in degrees.
 * Distance turns both points into radians, gets a central angle through GeoMath and multiplies it
 * by 6371009.0. Area sums one signed term per edge of the closed ring and scales the sum by the
 * square of that same figure. calculateArea then drops the sign.
 */
package com.calmevel.android.swellpro.util;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class GeoMath2 {
    /**
     * The inputs are already in radians, and only the longitude difference is passed on, since
     * GeoMath takes the two latitudes and that difference.
     */
    private static double centralAngle(double lat1, double lng1, double lat2, double lng2) {
        double deltaLng = lng1 - lng2;
        double distance = GeoMath.haversineDistance(lat1, lat2, deltaLng);
        return GeoMath.haversineAngle(distance);
    }

    static double angleBetween(LatLng from, LatLng to) {
        return centralAngle(Math.toRadians(from.latitude), Math.toRadians(from.longitude), Math.toRadians(to.latitude), Math.toRadians(to.longitude));
    }

    /**
     * The sign follows the direction in which the points wind, so the absolute value gives the
     * same area for either order.
     */
    public static double calculateArea(List<LatLng> points) {
        return Math.abs(signedArea(points));
    }

    // Spherical polygon area as the sum of the signed excess of each edge's triangle with the pole
    static double calculateAreaWithRadius(List<LatLng> pointList, double radius) {
        int size = pointList.size();
        if(size<3) {
            return 0d;
        }
        // Seeding the previous vertex with the last one makes the first iteration handle the
        // closing edge, so every edge is counted exactly once.
        LatLng last = pointList.get(size-1);
        // Each latitude becomes the tangent of half its angle from the pole, computed as π/2 minus
        // the latitude in radians, halved.
        double prevTan = Math.tan((1.5707963267948966D-Math.toRadians(last.latitude))/2.0D);
        double prevLng = Math.toRadians(last.longitude);
        double total = 0.0D;

        for (LatLng point : pointList) {
            double tan = Math.tan((1.5707963267948966D-Math.toRadians(point.latitude))/2.0D);
            double lng = Math.toRadians(point.longitude);
            total += triangleExcess(tan, lng, prevTan, prevLng);
            prevTan = tan;
            prevLng = lng;
        }
        return total*(radius*radius);
    }

    private static double triangleExcess(double tan1, double lng1, double tan2, double lng2) {
        double deltaLng = lng1-lng2;
        double tanProduct = tan1*tan2;
        return 2.0D*Math.atan2(tanProduct*Math.sin(deltaLng), tanProduct*Math.cos(deltaLng)+1.0D);
    }

    public static double distanceBetween(LatLng from, LatLng to) {
        return angleBetween(from, to)*6371009.0D;
    }

    public static double signedArea(List<LatLng> pointList) {
        return calculateAreaWithRadius(pointList,6371009.0);
    }
}
