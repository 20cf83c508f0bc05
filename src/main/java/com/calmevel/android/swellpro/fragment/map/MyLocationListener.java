/*
 * Handles each result from the AMap location client. On success it creates a flat, centered,
 * non-draggable marker on the first fix and moves it on later fixes. While AppFlags.t is set, it
 * also animates the camera to the fix at zoom 17 and clears the flag. On failure it logs the error
 * code and the error info.
 */
package com.calmevel.android.swellpro.fragment.map;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.util.AppLog;

class MyLocationListener implements AMapLocationListener {
    final GaoMapFragment fragment;
    final AMap map;

    MyLocationListener(GaoMapFragment fragment, AMap map) {
        this.fragment = fragment;
        this.map = map;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        LatLng myLoc;
        //判断定位结果，0---成功，其他为失败
        if (amapLocation.getErrorCode() == 0) {
            myLoc = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            // The marker is stored on the fragment rather than the listener, so it is reused even
            // when setupMap builds a new listener.
            if(null == fragment.myLocationMarker){
                final MarkerOptions markOption = new MarkerOptions()
                        .position(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()))
                        .draggable(false)
                        .setFlat(true)
                        .visible(true)
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.my));
                fragment.myLocationMarker = map.addMarker(markOption);
            }else {
               fragment.myLocationMarker.setPosition(myLoc);
            }
            // Center the camera on the first fix only
            if(AppFlags.t) {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(myLoc, 17));
                AppFlags.t = false;
            }
        } else {
            //定位失败
            AppLog.error("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
        }
    }
}
