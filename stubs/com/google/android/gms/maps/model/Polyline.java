// Stand-in for com.google.android.gms.maps.model.Polyline of play-services-maps, which is served only
// AndroidX-based: a polyline keeps its points and style, and remove() takes it off its map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {

    private final Collection<? super Polyline> owner;
    List<LatLng> points;
    int color;
    float width;
    boolean geodesic;

    /** Made by GoogleMap.addPolyline, which passes the map's polyline list as owner. */
    public Polyline(PolylineOptions options, Collection<? super Polyline> owner) {
        this.owner = owner;
        this.points = new ArrayList<LatLng>(options.points);
        this.color = options.color;
        this.width = options.width;
        this.geodesic = options.geodesic;
    }

    public void remove() {
        owner.remove(this);
    }

    public void setPoints(List<LatLng> points) {
        // The library copies the points, so later changes to the list do not move the line.
        this.points = new ArrayList<LatLng>(points);
    }
}
