package com.calmevel.android.swellpro.bean.map;

import com.amap.api.maps.model.LatLng;

/**
 * 聚合点: one point that RegionOverlay gathers into clusters.
 */
public interface ClusterItem {
    LatLng getPosition();
}
