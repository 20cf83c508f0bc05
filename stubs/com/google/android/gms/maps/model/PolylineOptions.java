// Stand-in for com.google.android.gms.maps.model.PolylineOptions of play-services-maps, which is
// served only AndroidX-based; holds the members the app calls. Defaults are the library's.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * No getters and not Parcelable, unlike the library's class; Polyline reads these fields directly.
 */
public final class PolylineOptions {

    final List<LatLng> points = new ArrayList<LatLng>();
    int color = 0xFF000000;
    float width = 10.0F;
    boolean geodesic;

    public PolylineOptions add(LatLng... points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }
}
