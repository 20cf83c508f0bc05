package com.calmevel.android.swellpro.entity;

import com.google.android.gms.maps.model.Marker;

/**
 * 点位标记对: the two map markers drawn for one route point, removed together.
 */
public class MarkerPair {
    private final Marker first;
    private final Marker second;

    public MarkerPair(Marker first, Marker second) {
        this.first = first;
        this.second = second;
    }

    public Marker getFirst() {
        return first;
    }

    public Marker getSecond() {
        return second;
    }
}
