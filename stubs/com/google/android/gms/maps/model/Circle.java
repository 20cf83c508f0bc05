// Stand-in for com.google.android.gms.maps.model.Circle of play-services-maps, which is served only
// AndroidX-based: a circle keeps its centre, radius and colours, and remove() takes it off its map.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Circle {

    private final Collection<? super Circle> owner;
    LatLng center;
    double radius;
    int fillColor;
    int strokeColor;
    float strokeWidth;

    /** Made by GoogleMap.addCircle, which passes the map's circle list as owner. */
    public Circle(CircleOptions options, Collection<? super Circle> owner) {
        this.owner = owner;
        this.center = options.center;
        this.radius = options.radius;
        this.fillColor = options.fillColor;
        this.strokeColor = options.strokeColor;
        this.strokeWidth = options.strokeWidth;
    }

    public void remove() {
        owner.remove(this);
    }
}
