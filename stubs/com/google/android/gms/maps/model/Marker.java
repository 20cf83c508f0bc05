// Stand-in for com.google.android.gms.maps.model.Marker of play-services-maps, which is served only
// AndroidX-based: a marker keeps its state, and remove() takes it off the map it was added to.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {

    private final Collection<? super Marker> owner;
    LatLng position;
    BitmapDescriptor icon;
    String title;
    String snippet;
    float anchorU;
    float anchorV;
    float infoWindowAnchorU;
    float infoWindowAnchorV;
    boolean draggable;
    boolean visible;
    boolean flat;
    float rotation;
    float alpha;
    boolean infoWindowShown;

    /** Made by GoogleMap.addMarker, which passes the map's marker list as owner. */
    public Marker(MarkerOptions options, Collection<? super Marker> owner) {
        this.owner = owner;
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
        this.snippet = options.snippet;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.infoWindowAnchorU = options.infoWindowAnchorU;
        this.infoWindowAnchorV = options.infoWindowAnchorV;
        this.draggable = options.draggable;
        this.visible = options.visible;
        this.flat = options.flat;
        this.rotation = options.rotation;
        this.alpha = options.alpha;
    }

    public void remove() {
        infoWindowShown = false;
        owner.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latlng) {
        if (latlng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = latlng;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            infoWindowShown = false;
        }
    }

    public void showInfoWindow() {
        // As in the library, only a visible marker that is still on the map shows its window.
        infoWindowShown = visible && owner.contains(this);
    }
}
