/*
 * Groups a list of map points into clusters for the current camera and draws one AMap marker per
 * cluster, with its icon from the optional ClusterRender. The constructor, setMapEventListener and
 * every finished camera move call assignClusters, which removes the old markers, regroups only the
 * visible points and adds fresh markers. Each marker carries its RegionCluster as its object, so
 * onMarkerClick can hand that cluster's items to the ClusterClickListener. The clusters list is
 * the state these paths share, and onDestroy unregisters the overlay and removes its markers.
 */
package com.calmevel.android.swellpro.bean.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 点聚合图层: shows many points on the AMap as clusters. Points closer than clusterSize pixels at
 * the current zoom share one marker that shows their number; the clusters are rebuilt when the
 * camera stops moving. Only points inside the visible region get a marker.
 */
public class RegionOverlay implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {
    private final AMap map;
    private final Context context;
    private final List<ClusterItem> items;
    private final int clusterSize;
    private final List<RegionCluster> clusters = new ArrayList<>();
    private ClusterClickListener clickListener;
    private ClusterRender render;

    public RegionOverlay(AMap map, List<ClusterItem> items, int clusterSize, Context context) {
        this.map = map;
        // The given list is kept as it is, not copied, so later changes to it show at the next
        // rebuild; null becomes an empty list, which yields no clusters.
        this.items = items != null ? items : new ArrayList<ClusterItem>();
        this.clusterSize = clusterSize;
        this.context = context;
        // Registers for camera and tap events before the first build; onDestroy sets both back to
        // null.
        map.setOnCameraChangeListener(this);
        map.setOnMarkerClickListener(this);
        assignClusters();
    }

    /** Told when a cluster marker is tapped. */
    public void setMapObjectListener(ClusterClickListener listener) {
        this.clickListener = listener;
    }

    /** Gives the cluster backgrounds; the markers are drawn again with it. */
    public void setMapEventListener(ClusterRender render) {
        // Rebuilds at once so the markers already shown get icons from the new render.
        this.render = render;
        assignClusters();
    }

    public void onDestroy() {
        map.setOnCameraChangeListener(null);
        map.setOnMarkerClickListener(null);
        removeMarkers();
        clusters.clear();
    }

    /**
     * Left empty: regrouping on every camera frame would rebuild all markers while the user drags,
     * so it happens only in onCameraChangeFinish.
     */
    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        assignClusters();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Object object = marker.getObject();
        // Taps on markers that do not carry a RegionCluster, or any tap when no listener is set,
        // return false and are left to the map's own handling.
        if (object instanceof RegionCluster && clickListener != null) {
            clickListener.onClusterClick(marker, ((RegionCluster) object).items);
            return true;
        }
        return false;
    }

    private void assignClusters() {
        // Old markers must come off the map before the list is cleared, or they would stay drawn
        // with nothing left to remove them.
        removeMarkers();
        clusters.clear();
        // Cluster radius in metres: the map's metres per pixel times clusterSize, e.g. 2 m per
        // pixel and a clusterSize of 50 give 100 m.
        double distance = map.getScalePerPixel() * clusterSize;
        LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
        for (ClusterItem item : items) {
            LatLng position = item.getPosition();
            if (position == null || !visible.contains(position)) {
                continue;
            }
            RegionCluster target = null;
            for (RegionCluster cluster : clusters) {
                // A point joins the first cluster whose first point lies within the radius, so the
                // result depends on item order: with a 100 m radius, A, then B 60 m from A, then C
                // 60 m beyond B gives clusters {A, B} and {C}.
                if (AMapUtils.calculateLineDistance(position, cluster.center) < distance) {
                    target = cluster;
                    break;
                }
            }
            if (target == null) {
                target = new RegionCluster(position);
                clusters.add(target);
            }
            target.items.add(item);
        }
        for (RegionCluster cluster : clusters) {
            MarkerOptions options = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(cluster.center)
                    .icon(clusterIcon(cluster.items.size()));
            cluster.marker = map.addMarker(options);
            // Links the marker back to its cluster for onMarkerClick.
            cluster.marker.setObject(cluster);
        }
    }

    private BitmapDescriptor clusterIcon(int count) {
        Drawable background = render != null ? render.getClusterDrawable(count) : null;
        // With no render, or a null drawable from it, the cluster shows the default pin with no
        // count.
        if (background == null) {
            return BitmapDescriptorFactory.defaultMarker();
        }
        TextView textView = new TextView(context);
        // A one-point cluster shows only its background, with no number.
        if (count > 1) {
            textView.setText(String.valueOf(count));
        }
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(15);
        textView.setBackgroundDrawable(background);
        return BitmapDescriptorFactory.fromView(textView);
    }

    private void removeMarkers() {
        for (RegionCluster cluster : clusters) {
            if (cluster.marker != null) {
                cluster.marker.remove();
                cluster.marker = null;
            }
        }
    }
}
