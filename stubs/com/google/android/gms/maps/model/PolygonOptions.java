// Stand-in for com.google.android.gms.maps.model.PolygonOptions of play-services-maps, which is
// served only AndroidX-based; holds the members the app calls. Defaults are the library's.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {

    final List<LatLng> points = new ArrayList<LatLng>();
    int fillColor = 0x00000000;
    int strokeColor = 0xFF000000;
    float strokeWidth = 10.0F;

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolygonOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }
}
