package com.calmevel.android.swellpro;

import android.location.Location;

import com.cyrenex.android.common.util.EvilTransform;
import com.google.android.gms.maps.model.LatLng;

import org.britevel.core.helpers.coordinates.Coord2D;

/**
 * Positions between the drone's WGS-84 frame and the maps' GCJ-02 frame, and map LatLngs into the
 * drone core's Coord2D (latitude, longitude). The shifts return double[]{latitude, longitude}.
 */
public class CoordinateConverter2 {
    // gcjToWgs stops once a round trip lands this close (degrees, about 1 cm)
    private static final double INVERSE_TOLERANCE = 1.0E-7d;
    private static final int INVERSE_MAX_STEPS = 10;

    public static double[] wgsToGcj(double latitude, double longitude) {
        Location shifted = EvilTransform.transform(latitude, longitude);
        return new double[]{shifted.getLatitude(), shifted.getLongitude()};
    }

    /**
     * Inverse of wgsToGcj: the shift changes slowly with position, so the WGS-84 point is found by
     * stepping back by the remaining difference until wgsToGcj of it gives the input.
     */
    public static double[] gcjToWgs(double latitude, double longitude) {
        double lat = latitude;
        double lng = longitude;
        for (int i = 0; i < INVERSE_MAX_STEPS; i++) {
            double[] gcj = wgsToGcj(lat, lng);
            double dLat = latitude - gcj[0];
            double dLng = longitude - gcj[1];
            lat += dLat;
            lng += dLng;
            if (Math.abs(dLat) < INVERSE_TOLERANCE && Math.abs(dLng) < INVERSE_TOLERANCE) {
                break;
            }
        }
        return new double[]{lat, lng};
    }

    // Accepts a Google Maps or an AMap LatLng; anything else, null included, gives null
    public static Coord2D toDroneLatLong(Object src) {
        if (src instanceof LatLng) {
            LatLng latLng = (LatLng) src;
            return new Coord2D(latLng.latitude, latLng.longitude);
        } else if (src instanceof com.amap.api.maps.model.LatLng) {
            com.amap.api.maps.model.LatLng latLng = (com.amap.api.maps.model.LatLng) src;
            return new Coord2D(latLng.latitude, latLng.longitude);
        }
        return null;
    }
}
