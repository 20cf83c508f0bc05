/*
 * Converts a map position in either the Google Maps or the AMap LatLng type into the core
 * library's Coord2D, copying latitude and longitude.
 */
package com.calmevel.android.swellpro.coordinate;

import com.google.android.gms.maps.model.LatLng;

public class CoordinateConverter2 {

    public static org.britevel.core.helpers.coordinates.Coord2D toDroneLatLong(Object src) {
        if(src instanceof LatLng){
            LatLng latLng = (LatLng)src;
            return new org.britevel.core.helpers.coordinates.Coord2D(latLng.latitude, latLng.longitude);
        }else if(src instanceof com.amap.api.maps.model.LatLng){
            com.amap.api.maps.model.LatLng latLng = (com.amap.api.maps.model.LatLng)src;
            return new org.britevel.core.helpers.coordinates.Coord2D(latLng.latitude, latLng.longitude);
        }else{
            // Any other type, including null, gives null, so callers must check the result.
            return null;
        }
    }

}
