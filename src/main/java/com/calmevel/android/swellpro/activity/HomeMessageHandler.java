/*
 * Applies HomeActivity UI updates posted as messages, chosen by msg.what. Codes 1 and 2 swap the
 * land and launch buttons, and 3 moves the plane marker and distance readout. Code 4 refreshes the
 * connection header, satellite count and GPS marker, but only at baud rate 115200, and 5 shows a
 * base-station disconnect. Any other code is ignored. Drone state is read from droneHolder and
 * AppConfig flags, and only the activity's views and marker fields are written.
 */
package com.calmevel.android.swellpro.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.tta_pro.R;

import java.util.Locale;

/**
 * 处理UI异步线程回到UI线程去做的事情
 */

class HomeMessageHandler extends Handler {
    final HomeActivity activity;

    HomeMessageHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Code 1 shows land and hides launch, and code 2 does the reverse, so exactly one
                // of the two buttons is visible.
                this.activity.landButton.setVisibility(View.VISIBLE);
                this.activity.launchButton.setVisibility(View.GONE);
                break;
            case 2:
                this.activity.landButton.setVisibility(View.GONE);
                this.activity.launchButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                // droneHolder's position is used as is here, while code 4 converts its raw
                // position from WGS to GCJ.
                LatLng latLng = new LatLng(this.activity.droneHolder.getLatitude(), this.activity.droneHolder.getLongitude());
                // The marker is created on the first message. Later messages move it and set
                // rotation to 360 minus yaw, so yaw 90 gives 270. The message that creates the
                // marker sets no rotation.
                if (activity.planeMarker == null) {
                    this.activity.planeMarker = this.activity.addMarker(latLng, R.drawable.ic_plane, false);
                } else {
                    this.activity.planeMarker.setPosition(latLng);
                    activity.planeMarker.setRotateAngle(360 - (float) activity.droneHolder.getYaw());
                }
                // Distance is updated only when tracking is on, the MAVLink link is connected and
                // a last location exists. Otherwise the old text stays.
                if (this.activity.trackingEnabled && this.activity.drone.mavLink.isConnected() && this.activity.lastLocation != null) {
                    float distance = AMapUtils.calculateLineDistance(new LatLng(this.activity.lastLocation.getLatitude(), this.activity.lastLocation.getLongitude()), latLng);
                    // Beyond 2000 m the text shows ">2000m". Otherwise the metres are truncated to
                    // an int, so 153.8 shows as "153m".
                    if (distance > 2000.0f) {
                        this.activity.distanceText.setText(this.activity.getString(R.string.distance_main) + ">2000m");
                    } else {
                        this.activity.distanceText.setText(this.activity.getString(R.string.distance_main) + String.format("%sm", new Object[]{Integer.toString((int) distance)}));
                    }
                }
                return;
            case 4:
                // At any other baud rate, code 4 changes nothing.
                if (AppConfig.baudRate == 115200) {
                    // With GPS ready, the header first shows green "connected" and the icons
                    // switch to level 1. If the version is still null, the method returns there,
                    // and neither the colour by version nor the GPS marker is updated.
                    if (AppConfig.gpsReady) {
                        this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_green));
                        this.activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.green));
                        this.activity.caliText.setText(this.activity.getString(R.string.connected));
                        this.activity.bluetoothIcon.setImageLevel(1);
                        this.activity.signalIcon2.setImageLevel(1);
                        int satelliteCount = this.activity.droneHolder.getSatelliteCount();
                        this.activity.satCountText.setText(String.format(Locale.getDefault(), "%d", new Object[]{Integer.valueOf(satelliteCount)}));
                        if (this.activity.droneHolder.getVersion() == null) {
                            return;
                        }
                        this.activity.caliText.setText(this.activity.droneHolder.getVersion());
                        // The version text replaces "connected". Versions v1, v5 and v6 colour the
                        // header green, v3 yellow, and any other value red.
                        if (this.activity.droneHolder.getVersion().equals(this.activity.getString(R.string.v1)) || this.activity.droneHolder.getVersion().equals(this.activity.getString(R.string.v5)) || this.activity.droneHolder.getVersion().equals(this.activity.getString(R.string.v6))) {
                            this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_green));
                            this.activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.green));
                        } else if (this.activity.droneHolder.getVersion().equals(this.activity.getString(R.string.v3))) {
                            this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top));
                            this.activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.yellow));
                        } else {
                            this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
                            this.activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                        }
                        double[] gpsLocation = CoordinateConverter2.wgsToGcj(this.activity.droneHolder.getRawLatitude(), this.activity.droneHolder.getRawLongitude());
                        LatLng latLng2 = new LatLng(gpsLocation[0], gpsLocation[1]);
                        if (this.activity.gpsMarker == null) {
                            this.activity.gpsMarker = this.activity.addMarker(latLng2, R.drawable.point_25, true);
                        } else {
                            this.activity.gpsMarker.setPosition(latLng2);
                        }
                    }
                    // Without GPS, the marker is removed and set to null, so the next ready state
                    // creates a new one. The icons drop to level 0, and the header turns red with
                    // "disconnected".
                    if (!AppConfig.gpsReady) {
                        this.activity.bluetoothIcon.setImageLevel(0);
                        this.activity.signalIcon2.setImageLevel(0);
                        if (this.activity.gpsMarker != null) {
                            this.activity.gpsMarker.remove();
                            this.activity.gpsMarker = null;
                        }
                        this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
                        this.activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                        this.activity.caliText.setText(this.activity.getString(R.string.disconnected));
                    }
                }
                return;
            case 5:
                // Code 5 ignores baud rate and GPS state, and it also dismisses the loading
                // indicator.
                this.activity.caliText.setText(this.activity.getString(R.string.base_station_disconnect));
                this.activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
                this.activity.bluetoothIcon.setImageLevel(0);
                this.activity.signalIcon2.setImageLevel(0);
                this.activity.dismissLoading();
                return;
            default:
                return;
        }
    }
}
