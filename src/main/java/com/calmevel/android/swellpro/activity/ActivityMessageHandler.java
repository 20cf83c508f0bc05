package com.calmevel.android.swellpro.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.tta_pro.R;

import java.util.Locale;

import org.osmdroid.util.GeoPoint;

/**
 * Applies drone and link updates to the activity's views, chosen by msg.what (1 to 5). Any other
 * code does nothing.
 */
class ActivityMessageHandler extends Handler {
    final GoogleChinaActivity activity;

    ActivityMessageHandler(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                this.activity.connectLayout.setVisibility(View.VISIBLE);
                this.activity.disconnectLayout.setVisibility(View.GONE);
                return;
            case 2:
                this.activity.connectLayout.setVisibility(View.GONE);
                this.activity.disconnectLayout.setVisibility(View.VISIBLE);
                return;
            case 3:
                // The same flight-data position is built twice. The LatLng is used to create the
                // marker and to measure distance; the GeoPoint moves an existing marker.
                LatLng latLng = new LatLng(this.activity.flightData.getLatitude(), this.activity.flightData.getLongitude());
                GeoPoint point = new GeoPoint(this.activity.flightData.getLatitude(), this.activity.flightData.getLongitude());
                // The first fix creates the plane marker and adds it to the overlays. Later fixes
                // only move and rotate it, so heading is applied from the second update on.
                if (this.activity.planeMarker == null) {
                    this.activity.planeMarker = this.activity.addPlaneMarker(latLng);
                    this.activity.osmMapView.getOverlays().add(this.activity.planeMarker);
                } else {
                    this.activity.planeMarker.setPosition(point);
                    this.activity.planeMarker.setRotation((float) this.activity.flightData.getHeading());
                }
                // The distance is refreshed only when it is enabled, the drone is connected and
                // the phone location is known. Otherwise tvDistance keeps its last text.
                if (this.activity.showDistance && this.activity.drone3.mavLink.isConnected() && this.activity.myLocation != null) {
                    float distance = AMapUtils.calculateLineDistance(new LatLng(this.activity.myLocation.getLatitude(), this.activity.myLocation.getLongitude()), latLng);
                    // Beyond 2000 m the label is capped at ">2000m". Below that it shows whole
                    // metres truncated, e.g. 1234.9 becomes "1234m".
                    if (distance > 2000.0f) {
                        this.activity.tvDistance.setText(this.activity.getString(R.string.distance_main) + ">2000m");
                    } else {
                        this.activity.tvDistance.setText(this.activity.getString(R.string.distance_main) + String.format("%sm", Integer.toString((int) distance)));
                    }
                }
                this.activity.osmMapView.invalidate();
                return;
            case 4:
                // Status updates are dropped entirely unless the baud rate is 115200.
                if (com.calmevel.android.swellpro.config.AppConfig.baudRate != 115200) {
                    return;
                }
                if (com.calmevel.android.swellpro.config.AppConfig.connected) {
                    this.activity.statusBar.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_green));
                    this.activity.tvStatus.setTextColor(ContextCompat.getColor(this.activity, R.color.green));
                    this.activity.tvStatus.setText(this.activity.getString(R.string.connected));
                    this.activity.imgSignal.setImageLevel(1);
                    this.activity.imgGps.setImageLevel(1);
                    this.activity.tvSatellites.setText(String.format(Locale.getDefault(), "%d", Integer.valueOf(this.activity.flightData.getSatelliteCount())));
                    // A null flight mode returns here. The green "connected" state set above
                    // stays, and the drone marker is not updated.
                    if (this.activity.flightData.getFlightMode() == null) {
                        return;
                    }
                    this.activity.tvStatus.setText(this.activity.flightData.getFlightMode());
                    // Modes v1, v5 and v6 show green, v3 shows yellow, and any other mode shows
                    // red.
                    if (this.activity.flightData.getFlightMode().equals(this.activity.getString(R.string.v1)) || this.activity.flightData.getFlightMode().equals(this.activity.getString(R.string.v5)) || this.activity.flightData.getFlightMode().equals(this.activity.getString(R.string.v6))) {
                        this.activity.statusBar.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_green));
                        this.activity.tvStatus.setTextColor(ContextCompat.getColor(this.activity, R.color.green));
                    } else if (this.activity.flightData.getFlightMode().equals(this.activity.getString(R.string.v3))) {
                        this.activity.statusBar.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top));
                        this.activity.tvStatus.setTextColor(ContextCompat.getColor(this.activity, R.color.yellow));
                    } else {
                        this.activity.statusBar.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
                        this.activity.tvStatus.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                    }
                    // The drone marker uses the raw coordinates converted by CoordinateConverter2,
                    // not the lat/lon used for the plane marker.
                    double[] coords = CoordinateConverter2.wgsToGcj(this.activity.flightData.getRawLatitude(), this.activity.flightData.getRawLongitude());
                    LatLng target = new LatLng(coords[0], coords[1]);
                    if (this.activity.droneMarker == null) {
                        this.activity.droneMarker = this.activity.addDroneMarker(target);
                    } else {
                        this.activity.droneMarker.setPosition(new GeoPoint(target.latitude, target.longitude));
                    }
                }
                // On disconnect the drone marker is removed from the overlays and nulled, so the
                // next connected update creates a fresh one.
                if (!com.calmevel.android.swellpro.config.AppConfig.connected) {
                    this.activity.imgSignal.setImageLevel(0);
                    this.activity.imgGps.setImageLevel(0);
                    if (this.activity.droneMarker != null) {
                        this.activity.osmMapView.getOverlays().remove(this.activity.droneMarker);
                        this.activity.droneMarker = null;
                    }
                    this.activity.statusBar.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
                    this.activity.tvStatus.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                    this.activity.tvStatus.setText(this.activity.getString(R.string.disconnected));
                    return;
                }
                return;
            // Base-station loss shows the red state and also dismisses the loading indicator.
            case 5:
                this.activity.tvStatus.setText(this.activity.getString(R.string.base_station_disconnect));
                this.activity.tvStatus.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                this.activity.statusBar.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
                this.activity.imgSignal.setImageLevel(0);
                this.activity.imgGps.setImageLevel(0);
                this.activity.dismissLoading();
                return;
            default:
                return;
        }
    }
}
