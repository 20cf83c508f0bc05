package com.calmevel.android.swellpro.bean.map;

import com.amap.api.maps.model.LatLng;

/**
 * A cluster point with a title, such as the marker of one no-fly zone.
 */
public class MarkerItem implements ClusterItem {
    private final LatLng position;
    private final String title;

    public MarkerItem(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
