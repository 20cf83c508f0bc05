// Stand-in for com.google.android.gms.maps.model.Polygon of play-services-maps, which is served only
// AndroidX-based: a polygon keeps its outline and colours, and remove() takes it off its map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polygon {

    private final Collection<? super Polygon> owner;
    List<LatLng> points;
    int fillColor;
    int strokeColor;
    float strokeWidth;

    /** Made by GoogleMap.addPolygon, which passes the map's polygon list as owner. */
    public Polygon(PolygonOptions options, Collection<? super Polygon> owner) {
        this.owner = owner;
        this.points = new ArrayList<LatLng>(options.points);
        this.fillColor = options.fillColor;
        this.strokeColor = options.strokeColor;
        this.strokeWidth = options.strokeWidth;
    }

    public void remove() {
        owner.remove(this);
    }

    public void setPoints(List<LatLng> points) {
        // The library copies the points, so later changes to the list do not move the outline.
        this.points = new ArrayList<LatLng>(points);
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }
}
