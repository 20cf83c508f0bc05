/*
 * Map overlay exposing a point getter that FlightMapFragment's tap handling calls.
 */
package com.calmevel.android.swellpro.fragment.map;

import com.calmevel.android.swellpro.route.GeoPoint2;

public class ObstacleOverlay extends MapOverlay {
    public GeoPoint2 getPoint(){
        throw null;
    }


}
