/*
 * Computes great-circle distances and spherical polygon areas for Google Maps LatLng points on a
 * sphere of radius 6371009 m. For a distance, degrees are converted to radians, the central angle
 * comes from the haversine helpers in HaversineMath, and that angle is scaled by the radius. For
 * an area, a per-edge angle is summed over the closed path and scaled by the radius squared.
 * signedArea keeps the sign given by the winding, and polygonArea drops it.
 */
package com.calmevel.android.swellpro.util;

import com.google.android.gms.maps.model.LatLng;

import java.util.Iterator;
import java.util.List;

public class GeoUtils {

    private static double centralAngleRad(double lat1, double lng1, double lat2, double lng2) {
        double deltaLng = lng1 - lng2;
        double hav = HaversineMath.haversineSum(lat1, lat2, deltaLng);
        return HaversineMath.angleFromHaversine(hav);
    }

    static double centralAngleBetween(LatLng from, LatLng to) {
        double fromLat = Math.toRadians(from.latitude);
        double fromLng = Math.toRadians(from.longitude);
        double toLat = Math.toRadians(to.latitude);
        double toLng = Math.toRadians(to.longitude);
        return centralAngleRad(fromLat, fromLng, toLat, toLng);
    }

    public static double polygonArea(List<LatLng> path) {
        return Math.abs(signedArea(path));
    }

    static double sphericalExcess(List<LatLng> path, double radius) {
        int size = path.size();
        if(size < 3) {
            return 0.0D;
        } else {
            double total = 0.0D;
            LatLng previous = path.get(size - 1);
            // Each vertex is mapped to the tangent of half its colatitude, (π/2 − lat)/2. Seeding
            // with the last vertex makes the first loop pass handle the closing edge back to index
            // 0.
            double previousTan = Math.tan((1.5707963267948966D - Math.toRadians(previous.latitude)) / 2.0D);
            double previousLng = Math.toRadians(previous.longitude);
            Iterator<LatLng> iterator = path.iterator();

            while(iterator.hasNext()) {
                LatLng point = iterator.next();
                double tan = Math.tan((1.5707963267948966D - Math.toRadians(point.latitude)) / 2.0D);
                double lng = Math.toRadians(point.longitude);
                total += geodesicAngle(tan, lng, previousTan, previousLng);
                previousTan = tan;
                previousLng = lng;
            }

            return radius * radius * total;
        }
    }

    /**
     * Returns twice the atan2 angle for one edge, from the two half-colatitude tangents and the
     * longitude gap. Swapping the edge's ends flips the sign of the sine term, so the sign follows
     * the edge direction.
     */
    private static double geodesicAngle(double tan1, double lng1, double tan2, double lng2) {
        double deltaLng = lng1 - lng2;
        double tanProduct = tan1 * tan2;
        double y = tanProduct * Math.sin(deltaLng);
        double x = tanProduct * Math.cos(deltaLng) + 1.0D;
        double angle = Math.atan2(y, x);
        return angle * 2.0D;
    }

    public static double distanceMeters(LatLng from, LatLng to) {
        // Example: two points on one meridian 1° apart give an angle of about 0.0174533 rad, which
        // is about 111195 m.
        double angle = centralAngleBetween(from, to);
        double earthRadius = 6371009.0D;
        return angle * earthRadius;
    }

    public static double signedArea(List<LatLng> path) {
        double earthRadius = 6371009.0D;
        return sphericalExcess(path, earthRadius);
    }
}
