package com.calmevel.android.swellpro.bean.map;

import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * Told when a cluster marker is tapped, with the points the cluster holds.
 */
public interface ClusterClickListener {
    void onClusterClick(Marker marker, List<ClusterItem> clusterItems);
}
