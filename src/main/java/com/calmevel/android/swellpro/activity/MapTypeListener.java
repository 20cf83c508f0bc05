/*
 * Switches the AMap layer with a toggle: checked shows satellite imagery, unchecked shows the
 * normal vector map.
 */
package com.calmevel.android.swellpro.activity;

import android.widget.CompoundButton;

import com.amap.api.maps.AMap;

class MapTypeListener implements CompoundButton.OnCheckedChangeListener {
    private final HomeActivity activity;

    MapTypeListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // Both branches ask the map view to refresh its drawable state after the type changes.
            activity.aMap.setMapType(AMap.MAP_TYPE_SATELLITE);// 卫星地图模式
            activity.mapView.refreshDrawableState();
        } else {
            activity.aMap.setMapType(AMap.MAP_TYPE_NORMAL);// 矢量地图模式
            activity.mapView.refreshDrawableState();
        }
    }
}
