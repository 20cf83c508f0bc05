/*
 * AMap-backed implementation of MapFragmentApi, built on the SDK's SupportMapFragment. Callers
 * register click, marker-click and drag callbacks through the setters. onStart sets the map to a
 * satellite view at zoom 18 and wires listener objects that read those callback fields and the
 * marker-to-overlay map. It also starts a location client that reports every two seconds to
 * MyLocationListener. onStop destroys that client and sets AppFlags.t, so the next location fix
 * recenters the camera. Cluster icons are loaded lazily and cached by size band.
 */
package com.calmevel.android.swellpro.fragment.map;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.bean.map.ClusterClickListener;
import com.calmevel.android.swellpro.bean.map.ClusterRender;
import com.calmevel.android.swellpro.bean.map.ClusterItem;
import com.calmevel.android.swellpro.config.AppFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GaoMapFragment extends SupportMapFragment implements MapFragmentApi,ClusterClickListener,ClusterRender {
    MapLoadedCallback mapLoadedCallback;
    MapClickCallback mapClickCallback;
    MarkerDragCallback markerDragCallback;
    MarkerClickCallback markerClickCallback;

    /**
     * MarkerClickListener and MarkerDragListener look markers up here to turn an SDK Marker back
     * into the app's MapOverlay; a click on an unregistered marker is ignored.
     */
    final Map<Marker, MapOverlay> markerOverlays = new HashMap<Marker, MapOverlay>();

    private final Map<Polyline, OverlayBase> polylineOverlays = new HashMap<Polyline, OverlayBase>();
    /**
     * Cache keyed by size band 1 to 4 and filled on demand by getClusterDrawable.
     */
    private SparseArray<Drawable> clusterIcons = new SparseArray<Drawable>();
    private List<Polygon> polygons = new ArrayList<Polygon>();

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Created by MyLocationListener on the first successful fix and moved on later ones.
     */
    Marker myLocationMarker;

    @Override
    public void setMapClickCallback(MapClickCallback callback) {
        mapClickCallback = callback;
    }

    @Override
    public void setMarkerClickCallback(MarkerClickCallback callback) {
        markerClickCallback = callback;
    }

    @Override
    public void setMarkerDragCallback(MarkerDragCallback callback) {
        markerDragCallback = callback;
    }

    /**
     * Maps a cluster size to one of four bands and loads that band's drawable once, then reuses
     * it. Example: size 7 fails the ==1 and <5 tests and passes <10, so it gets band 3 and the 50
     * icon. Sizes of 0 or less fall into band 2.
     */
    @Override
    public Drawable getClusterDrawable(int clusterSize) {
        Drawable icon;
        if (clusterSize == 1) {
            icon = clusterIcons.get(1);
            if (icon == null) {
                icon = getResources().getDrawable(R.drawable.icon_openmap_mark);
                clusterIcons.put(1, icon);
            }
        } else if (clusterSize < 5) {
            icon = clusterIcons.get(2);
            if (icon == null) {
                icon = getResources().getDrawable(R.drawable.marker_cluster_20);
                clusterIcons.put(2, icon);
            }
        } else if (clusterSize < 10) {
            icon = clusterIcons.get(3);
            if (icon == null) {
                icon = getResources().getDrawable(R.drawable.marker_cluster_50);
                clusterIcons.put(3, icon);
            }
        } else {
            icon = clusterIcons.get(4);
            if (icon == null) {
                icon = getResources().getDrawable(R.drawable.marker_cluster_100);
                clusterIcons.put(4, icon);
            }
        }
        return icon;
    }

    @Override
    public MapProvider getProvider() {
        return MapProvider.GAODEMAP;
    }

    /**
     * Builds bounds that enclose every item position in the tapped cluster and animates the camera
     * to fit them with zero padding.
     */
    @Override
    public void onClusterClick(Marker marker, List<ClusterItem> markerItems) {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (ClusterItem item : markerItems) {
            boundsBuilder.include(item.getPosition());
        }
        final LatLngBounds bounds = boundsBuilder.build();
        getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onStart() {
        // getMap is used only after super.onStart. The listeners are set again on every start,
        // while the location client is rebuilt only after onStop has cleared it.
        super.onStart();
        configureMap(getMap());
        setupMap(getMap());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Re-arms the one-shot camera centering in MyLocationListener for the next start.
        AppFlags.t = true;
        // Destroying and nulling the client lets setupMap build a fresh one on the next onStart.
        if(null != locationClient){
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Satellite imagery at zoom 18, with the on-screen zoom buttons hidden and rotation gestures
     * enabled.
     */
    private void configureMap(AMap aMap) {
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        final UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(true);
    }

    /**
     * The listeners receive this fragment and read its callback fields when an event fires, so
     * callbacks set after onStart still take effect. A new MyLocationListener is built on each
     * call but is attached only when a new client is created.
     */
    private void setupMap(AMap aMap) {
        aMap.setOnMapLoadedListener(new MapLoadedListener(this));
        aMap.setOnMapClickListener(new MapClickListener(this));
        aMap.setOnMarkerClickListener(new MarkerClickListener(this));
        aMap.setOnMarkerDragListener(new MarkerDragListener(this));
        MyLocationListener locationListener = new MyLocationListener(this,aMap);
        if(null == locationClient) {
            locationClient = new AMapLocationClient(this.getContext());
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(locationListener);
            //设置高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            locationOption.setInterval(2000);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        }
    }
}
