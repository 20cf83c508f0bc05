package com.calmevel.android.swellpro.geo;

import com.google.android.gms.maps.model.LatLng;
import org.britevel.core.helpers.coordinates.LatLong;

public class CoordinateConverter2 {


    // Accepts a Google Maps or AMap LatLng; anything else yields null.
    public static LatLong toLatLong(Object latlng) {
        LatLong latlongResult = null;
        if (latlng instanceof LatLng) {
            LatLng latLng = (LatLng) latlng;
            latlongResult = new LatLong(latLng.latitude, latLng.longitude);
        } else if (latlng instanceof com.amap.api.maps.model.LatLng) {
            com.amap.api.maps.model.LatLng latLng = (com.amap.api.maps.model.LatLng) latlng;
            latlongResult = new LatLong(latLng.latitude, latLng.longitude);

        }
        return latlongResult;


    }


}
