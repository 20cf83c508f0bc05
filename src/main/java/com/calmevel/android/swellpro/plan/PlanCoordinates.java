package com.calmevel.android.swellpro.plan;

import com.calmevel.android.swellpro.route.GeoPoint2;

import java.util.List;

/**
 * Planner coordinates: spherical Mercator metres (x east, y north) on the WGS-84 equatorial
 * radius. Each pair is the exact inverse of the other, so planned points map back to the degrees
 * they came from.
 */
public class PlanCoordinates {
    public static final double EARTH_RADIUS = 6378137.0d;

    public static double longitudeToX(double longitude) {
        return EARTH_RADIUS * Math.toRadians(longitude);
    }

    public static double latitudeToY(double latitude) {
        double phi = Math.toRadians(latitude);
        return EARTH_RADIUS * Math.log(Math.tan((Math.PI / 4.0d) + (phi / 2.0d)));
    }

    public static double xToLongitude(double x) {
        return Math.toDegrees(x / EARTH_RADIUS);
    }

    public static double yToLatitude(double y) {
        return Math.toDegrees((2.0d * Math.atan(Math.exp(y / EARTH_RADIUS))) - (Math.PI / 2.0d));
    }

    /**
     * A ground distance in metres as planner units at the field: Mercator stretches lengths by
     * 1/cos(latitude), taken at the mean latitude of the field's points. An empty list gives the
     * equator's scale.
     */
    public static double spacingToPlan(List<GeoPoint2> points, double spacing) {
        if (points == null || points.isEmpty()) {
            return spacing;
        }
        double sum = 0.0d;
        for (GeoPoint2 point : points) {
            sum += point.getLatitude();
        }
        return spacing / Math.cos(Math.toRadians(sum / points.size()));
    }
}
