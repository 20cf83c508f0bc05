/*
 * Converts a LatLng from either supported map library into the core Coord2D, copying latitude and
 * longitude unchanged.
 */
package com.calmevel.android.swellpro.geo;

import com.google.android.gms.maps.model.LatLng;
import org.britevel.core.helpers.coordinates.Coord2D;

public class CoordinateConverter2 {


    // Accepts a Google Maps or AMap LatLng; anything else yields null.
    public static Coord2D toLatLong(Object latlng) {
        // Stays null for a null argument or any other type, since instanceof is false for null.
        Coord2D latlongResult = null;
        if (latlng instanceof LatLng) {
            LatLng latLng = (LatLng) latlng;
            latlongResult = new Coord2D(latLng.latitude, latLng.longitude);
        } else if (latlng instanceof com.amap.api.maps.model.LatLng) {
            com.amap.api.maps.model.LatLng latLng = (com.amap.api.maps.model.LatLng) latlng;
            latlongResult = new Coord2D(latLng.latitude, latLng.longitude);

        }
        return latlongResult;


    }


}
