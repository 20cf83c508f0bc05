/*
 * Drives FlightCheckActivity's screen from messages, choosing the work by msg.what. The work
 * covers toggling the launch and land buttons, drawing the flown track, moving the plane and base
 * markers, showing RTK and base station status, drawing restricted zones and removing point
 * markers. It reads drone state, the shared AppConfig flags and the activity's map fields, and
 * writes markers and overlay lists back onto the activity. Messages with an unknown what are
 * ignored.
 */
package com.calmevel.android.swellpro.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.util.GeoUtils;
import com.calmevel.android.swellpro.util.map.RestrictedZoneOverlay;
import com.calmevel.android.tta_pro.R;

import java.util.Iterator;
import java.util.Locale;

/**
 * Created without a Looper argument, so it handles messages on the thread that constructed it, and
 * it touches views that must be used from that thread.
 */
class FlightCheckHandler extends Handler {
    final FlightCheckActivity activity;

    FlightCheckHandler(FlightCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Message 1 shows land and hides launch. Message 2 does the reverse.
                this.activity.landButton.setVisibility(View.VISIBLE);
                this.activity.launchButton.setVisibility(View.GONE);
                return;
            case 2:
                this.activity.landButton.setVisibility(View.GONE);
                this.activity.launchButton.setVisibility(View.VISIBLE);
                return;
            case 3:
                // Track points are only collected while the fix type is 4; any other value clears
                // them below.
                if (this.activity.droneState.getFixType() == 4) {
                    this.activity.droneState.refreshPosition();
                    double lat = this.activity.droneState.getLatitude();
                    double lng = this.activity.droneState.getLongitude();
                    // Only positions with both coordinates above 1 degree and not NaN are used,
                    // which also drops an unset 0,0 position.
                    if (lat > 1.0d && lng > 1.0d && !Double.isNaN(lat) && !Double.isNaN(lng)) {
                        LatLng latLng = new LatLng(lat, lng);
                        // The list works as a two-point window. When it does not hold exactly two
                        // points, the position is added. At two, the segment between them is drawn
                        // and the older point removed. Example: with [A, B] and a new position C,
                        // segment A–B is drawn and the list becomes [B]; C itself is not stored,
                        // and the next position D gives [B, D].
                        if (this.activity.trackPoints.size() != 2) {
                            this.activity.trackPoints.add(latLng);
                        } else if (!this.activity.trackPoints.contains(new LatLng(0.0d, 0.0d))) {
                            // 2013200384 is the ARGB color 0x77FF0000
                            this.activity.trackLine = this.activity.addTrackLine(this.activity.trackPoints, 2013200384);
                            // Each segment is kept in trackLines, so it stays reachable after
                            // trackLine is replaced by the next one.
                            this.activity.trackLines.add(this.activity.trackLine);
                            this.activity.trackPoints.remove(0);
                        }
                    }
                } else if (this.activity.trackPoints.size() > 0) {
                    // Clearing on a lost fix makes the next segment start fresh instead of joining
                    // across the gap.
                    this.activity.trackPoints.clear();
                }
                // The parameter request runs on every message 3, whether or not a point was
                // recorded.
                this.activity.drone.parameters.requestParameter("MIS_POINT_FLAG");
                return;
            case 4:
                // The raw drone position is used here, without the coordinate conversion that case
                // 5 applies to the base marker.
                LatLng start = new LatLng(this.activity.droneState.getLatitude(), this.activity.droneState.getLongitude());
                if (this.activity.mapReady) {
                    // The marker is created once, after the map is ready, and later messages only
                    // move and rotate it, so the first placement carries no heading.
                    if (this.activity.planeMarker == null) {
                        this.activity.planeMarker = this.activity.addIconMarker(start, R.drawable.ic_plane, false);
                    } else {
                        this.activity.planeMarker.setPosition(start);
                        this.activity.planeMarker.setRotation((float) this.activity.droneState.getHeading());
                    }
                }
                // Distance is shown only while the MAVLink link is up and a phone location exists;
                // otherwise the text keeps its last value.
                if (this.activity.drone.mavLink.isConnected() && this.activity.location != null) {
                    double distanceMeters = GeoUtils.distanceMeters(new LatLng(this.activity.location.getLatitude(), this.activity.location.getLongitude()), start);
                    if (distanceMeters > 2000.0d) {
                        this.activity.distanceText.setText(this.activity.getString(R.string.distance_main) + ">2000m");
                        return;
                    }
                    // The distance is truncated, not rounded: 153.9 m shows as "153m", and
                    // anything over 2000 m shows ">2000m".
                    this.activity.distanceText.setText(this.activity.getString(R.string.distance_main) + String.format("%sm", new Object[]{Integer.toString((int) distanceMeters)}));
                    return;
                }
                return;
            case 5:
                // All status work here depends on a baud rate of 115200; with any other rate this
                // message does nothing.
                if (AppConfig.baudRate == 115200) {
                    if (AppConfig.ggaReceived) {
                        this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_green));
                        this.activity.rtkStatusText.setTextColor(ContextCompat.getColor(this.activity, R.color.green));
                        this.activity.rtkStatusText.setText(this.activity.getString(R.string.connected));
                        this.activity.bluetoothButton.setImageLevel(1);
                        this.activity.signalIcon2.setImageLevel(1);
                        this.activity.satCountText.setText(String.format(Locale.getDefault(), "%d", new Object[]{Integer.valueOf(this.activity.droneState.getSatelliteCount())}));
                        // Without a status text the method returns here, so the colour choice and
                        // the base marker below are skipped while the green connected look stays.
                        if (this.activity.droneState.getStatusText() == null) {
                            return;
                        }
                        this.activity.rtkStatusText.setText(this.activity.droneState.getStatusText());
                        // Status texts v1, v5 and v6 give green, v3 gives yellow, and any other
                        // text gives red.
                        if (this.activity.droneState.getStatusText().equals(this.activity.getString(R.string.v1)) || this.activity.droneState.getStatusText().equals(this.activity.getString(R.string.v5)) || this.activity.droneState.getStatusText().equals(this.activity.getString(R.string.v6))) {
                            this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_green));
                            this.activity.rtkStatusText.setTextColor(ContextCompat.getColor(this.activity, R.color.green));
                        } else if (this.activity.droneState.getStatusText().equals(this.activity.getString(R.string.v3))) {
                            this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top));
                            this.activity.rtkStatusText.setTextColor(ContextCompat.getColor(this.activity, R.color.yellow));
                        } else {
                            this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
                            this.activity.rtkStatusText.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                        }
                        // The base position passes through CoordinateConverter2.wgsToGcj before it
                        // is placed on the map; the plane marker in case 4 does not.
                        double[] coordinates = CoordinateConverter2.wgsToGcj(this.activity.droneState.getBaseLatitude(), this.activity.droneState.getBaseLongitude());
                        LatLng latLng2 = new LatLng(coordinates[0], coordinates[1]);
                        // Like the plane marker, the base marker is created once and then only
                        // moved.
                        if (this.activity.baseMarker == null) {
                            this.activity.baseMarker = this.activity.addIconMarker(latLng2, R.drawable.point_25, false);
                        } else {
                            this.activity.baseMarker.setPosition(latLng2);
                        }
                    }
                    // With no GGA data, the base marker is removed and nulled, so a later GGA
                    // message creates a fresh one.
                    if (!AppConfig.ggaReceived) {
                        this.activity.bluetoothButton.setImageLevel(0);
                        this.activity.signalIcon2.setImageLevel(0);
                        if (this.activity.baseMarker != null) {
                            this.activity.baseMarker.remove();
                            this.activity.baseMarker = null;
                        }
                        this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
                        this.activity.rtkStatusText.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                        this.activity.rtkStatusText.setText(this.activity.getString(R.string.disconnected));
                        return;
                    }
                    return;
                }
                return;
            case 6:
                RestrictedZoneOverlay.drawPolygonZones(this.activity.map, 3);
                return;
            case 7:
                // Message 7 shows the base station as disconnected in the same red look as case 5
                // and also closes the loading indicator.
                this.activity.rtkStatusText.setText(this.activity.getString(R.string.base_station_disconnect));
                this.activity.rtkStatusText.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
                this.activity.bluetoothButton.setImageLevel(0);
                this.activity.signalIcon2.setImageLevel(0);
                this.activity.dismissLoading();
                return;
            case 8:
                // A flag value of 0 clears that group's markers; the size check skips the work
                // when there is nothing to remove.
                if (this.activity.misPointFlag == 0.0d && this.activity.primaryOverlays.size() > 0) {
                    Iterator it = this.activity.primaryOverlays.iterator();
                    while (it.hasNext()) {
                        ((com.google.android.gms.maps.model.Marker) it.next()).remove();
                    }
                    this.activity.primaryOverlays.clear();
                    // Nulling the field drops the reference to the removed A marker, just as
                    // pointMarkerB is dropped for the secondary group.
                    this.activity.pointMarkerA = null;
                }
                if (this.activity.abPointFlag == 0.0d && this.activity.secondaryOverlays.size() > 0) {
                    Iterator it2 = this.activity.secondaryOverlays.iterator();
                    while (it2.hasNext()) {
                        ((com.google.android.gms.maps.model.Marker) it2.next()).remove();
                    }
                    this.activity.secondaryOverlays.clear();
                    this.activity.pointMarkerB = null;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
