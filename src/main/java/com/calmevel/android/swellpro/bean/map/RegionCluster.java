package com.calmevel.android.swellpro.bean.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * One cluster of RegionOverlay: the position of its first point, the points gathered around it
 * and the marker that shows it.
 */
class RegionCluster {
    final LatLng center;
    final List<ClusterItem> items = new ArrayList<>();
    Marker marker;

    RegionCluster(LatLng center) {
        this.center = center;
    }
}
