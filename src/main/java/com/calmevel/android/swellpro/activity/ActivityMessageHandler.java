/*
 * Updates the GoogleChinaActivity screen from messages posted to this Handler, choosing the action
 * by msg.what. Codes 1 and 2 swap the connect and disconnect layouts. Code 3 moves the plane
 * marker to the drone and refreshes the distance readout. Code 4 refreshes the link and RTK banner
 * and the RTK marker from AppConfig and droneHolder. Code 5 shows a base-station-disconnected
 * state. Every branch writes the activity's package-visible fields and views directly, so messages
 * must be handled on the UI thread's Looper.
 */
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

class ActivityMessageHandler extends Handler {
    /**
     * The activity whose views and fields every message case reads and writes; it is held for the
     * handler's whole lifetime.
     */
    final GoogleChinaActivity activity;

    ActivityMessageHandler(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Code 1 shows the connected layout and hides the disconnected one; code 2 does the
            // reverse.
            case 1:
                this.activity.connectLayout.setVisibility(View.VISIBLE);
                this.activity.disconnectLayout.setVisibility(View.GONE);
                return;
            case 2:
                this.activity.connectLayout.setVisibility(View.GONE);
                this.activity.disconnectLayout.setVisibility(View.VISIBLE);
                return;
            case 3:
                // A LatLng and a GeoPoint are built from the same droneHolder coordinates.
                // addPlaneMarker takes the LatLng, while setPosition on an existing marker takes
                // the GeoPoint.
                LatLng latLng = new LatLng(this.activity.droneHolder.getLatitude(), this.activity.droneHolder.getLongitude());
                GeoPoint point = new GeoPoint(this.activity.droneHolder.getLatitude(), this.activity.droneHolder.getLongitude());
                // The first position creates the plane marker and adds it to the map overlays, so
                // it is added once. Later positions only move and rotate it, so heading is applied
                // on updates and not at creation.
                if (this.activity.planeMarker == null) {
                    this.activity.planeMarker = this.activity.addPlaneMarker(latLng);
                    this.activity.mapView.getOverlays().add(this.activity.planeMarker);
                } else {
                    this.activity.planeMarker.setPosition(point);
                    this.activity.planeMarker.setRotation((float) this.activity.droneHolder.getHeading());
                }
                // The distance readout changes only when presetSpacingMode is on, the MAVLink link
                // is connected and the phone location is known. Otherwise distanceText keeps its
                // last text.
                if (com.calmevel.android.swellpro.config.AppFlags.presetSpacingMode && this.activity.drone.mavLink.isConnected() && this.activity.myLocation != null) {
                    float distance = AMapUtils.calculateLineDistance(new LatLng(this.activity.myLocation.getLatitude(), this.activity.myLocation.getLongitude()), latLng);
                    // The distance is straight-line metres from the phone to the drone. Above 2000
                    // m it is capped as ">2000m"; otherwise it is truncated to whole metres, so
                    // 153.8 is shown as 153m.
                    if (distance > 2000.0f) {
                        this.activity.distanceText.setText(this.activity.getString(R.string.distance_main) + ">2000m");
                    } else {
                        this.activity.distanceText.setText(this.activity.getString(R.string.distance_main) + String.format("%sm", Integer.toString((int) distance)));
                    }
                }
                // Redraws the map so a new or moved marker shows.
                this.activity.mapView.invalidate();
                return;
            case 4:
                // Code 4 does nothing at all unless baudRate is exactly 115200.
                if (com.calmevel.android.swellpro.config.AppConfig.baudRate != 115200) {
                    return;
                }
                // When connected, the banner is first painted green with the connected text and
                // the satellite count. If an RTK status string is present, that status then
                // replaces the text and chooses the colour.
                if (com.calmevel.android.swellpro.config.AppConfig.connected) {
                    this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_green));
                    this.activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.green));
                    this.activity.caliText.setText(this.activity.getString(R.string.connected));
                    this.activity.bluetoothIcon.setImageLevel(1);
                    this.activity.signalIcon2.setImageLevel(1);
                    this.activity.satCountText.setText(String.format(Locale.getDefault(), "%d", Integer.valueOf(this.activity.droneHolder.getSatelliteCount())));
                    // With no RTK status the method returns here. The banner stays green with the
                    // connected text, and the RTK marker is not touched.
                    if (this.activity.droneHolder.getRtkStatus() == null) {
                        return;
                    }
                    this.activity.caliText.setText(this.activity.droneHolder.getRtkStatus());
                    // A status equal to the v1, v5 or v6 string paints green, v3 paints yellow,
                    // and any other status paints red. The comparison is exact string equality
                    // against resource strings.
                    if (this.activity.droneHolder.getRtkStatus().equals(this.activity.getString(R.string.v1)) || this.activity.droneHolder.getRtkStatus().equals(this.activity.getString(R.string.v5)) || this.activity.droneHolder.getRtkStatus().equals(this.activity.getString(R.string.v6))) {
                        this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_green));
                        this.activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.green));
                    } else if (this.activity.droneHolder.getRtkStatus().equals(this.activity.getString(R.string.v3))) {
                        this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top));
                        this.activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.yellow));
                    } else {
                        this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
                        this.activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                    }
                    // The raw coordinates pass through CoordinateConverter2.wgsToGcj before the
                    // RTK marker is placed; coords[0] is used as latitude and coords[1] as
                    // longitude.
                    double[] coords = CoordinateConverter2.wgsToGcj(this.activity.droneHolder.getRawLatitude(), this.activity.droneHolder.getRawLongitude());
                    LatLng target = new LatLng(coords[0], coords[1]);
                    // The RTK marker is created through addDroneMarker on the first fix and only
                    // moved by GeoPoint after that.
                    if (this.activity.rtkMarker == null) {
                        this.activity.rtkMarker = this.activity.addDroneMarker(target);
                    } else {
                        this.activity.rtkMarker.setPosition(new GeoPoint(target.latitude, target.longitude));
                    }
                }
                // When disconnected, the link icons are reset to level 0 and the banner is painted
                // red. The RTK marker is removed from the overlays and nulled, so the next
                // connection creates a new one.
                if (!com.calmevel.android.swellpro.config.AppConfig.connected) {
                    this.activity.bluetoothIcon.setImageLevel(0);
                    this.activity.signalIcon2.setImageLevel(0);
                    if (this.activity.rtkMarker != null) {
                        this.activity.mapView.getOverlays().remove(this.activity.rtkMarker);
                        this.activity.rtkMarker = null;
                    }
                    this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
                    this.activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                    this.activity.caliText.setText(this.activity.getString(R.string.disconnected));
                    return;
                }
                return;
            // Code 5 shows the same red banner and level-0 icons as a disconnect and also
            // dismisses the loading indicator. Unlike a disconnect, it leaves the RTK marker on
            // the map.
            case 5:
                this.activity.caliText.setText(this.activity.getString(R.string.base_station_disconnect));
                this.activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
                this.activity.bluetoothIcon.setImageLevel(0);
                this.activity.signalIcon2.setImageLevel(0);
                this.activity.dismissLoading();
                return;
            // Any other code is ignored.
            default:
                return;
        }
    }
}
