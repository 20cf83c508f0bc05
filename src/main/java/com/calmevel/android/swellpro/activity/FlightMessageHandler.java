/*
 * Turns numbered messages into updates of FlightActivity's map and status views. Each message.what
 * code from 1 to 7 picks one update, and any other code is ignored. The handler reads and writes
 * FlightActivity fields directly, including droneState, the route and marker lists, startMarker
 * and the title views. It also reads the static AppConfig.baudRate and AppConfig.gpsReady, and
 * HomeGgaDataListener sets gpsReady to true whenever a GGA record arrives.
 */
package com.calmevel.android.swellpro.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.util.GeoUtils;
import com.calmevel.android.swellpro.util.map.RestrictedZoneOverlay;
import com.calmevel.android.tta_pro.R;

import org.britevel.core.mission.waypoints.Waypoint;

import java.util.Locale;

class FlightMessageHandler extends Handler {
    /**
     * Activity whose fields every case reads and writes; being final, it stays the same for the
     * handler's lifetime.
     */
    final FlightActivity activity;

    /**
     * The implicit no-argument Handler constructor binds to the Looper of the thread that creates
     * this object, so every view change below runs on that thread.
     */
    FlightMessageHandler(FlightActivity flightActivity) {
        this.activity = flightActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // Codes 1 and 2 toggle between the land and launch buttons, so after either one
            // exactly one of the two is visible.
            case 1:
                this.activity.ivLand.setVisibility(View.VISIBLE);
                this.activity.ivLaunch.setVisibility(View.GONE);
                return;
            case 2:
                this.activity.ivLand.setVisibility(View.GONE);
                this.activity.ivLaunch.setVisibility(View.VISIBLE);
                return;
            case 3:
                // Set on every code-3 message, even when there is no mission to draw.
                this.activity.shouldRequestRoute = true;
                // The route is redrawn only when the drone reports at least one mission item and
                // missionItems is not empty; otherwise the old polyline stays on the map.
                if (this.activity.droneState.getMissionCount() > 0) {
                    this.activity.bufferPoints.clear();
                    if (this.activity.missionItems.size() != 0) {
                        // Takes the first getMissionCount() entries of missionItems, each cast to
                        // Waypoint, so bufferPoints ends up with that many points in mission
                        // order.
                        for (int n = 0; n < this.activity.droneState.getMissionCount(); n++) {
                            Waypoint missionItem = (Waypoint) this.activity.missionItems.get(n);
                            this.activity.bufferPoints.add(new LatLng(missionItem.getCoordinate().getLat(), missionItem.getCoordinate().getLng()));
                        }
                        // The previous route line is removed before the new one is drawn, so the
                        // map carries only one route polyline at a time.
                        if (this.activity.routePolyline != null) {
                            this.activity.routePolyline.remove();
                        }
                        this.activity.routePolyline = this.activity.drawRoutePolyline(this.activity.bufferPoints);
                        // Asks the drone for the MIS_POINT_FLAG parameter; the test below reads
                        // whatever value missionPointFlag holds at this moment.
                        this.activity.droneInstance.parameters.requestParameter("MIS_POINT_FLAG");
                        // With a zero routeLength, remove() is called on every marker and polyline
                        // feature and both lists are emptied.
                        if (this.activity.missionPointFlag == 0.0d) {
                            if (this.activity.pointMarkers.size() > 0) {
                                for (com.google.android.gms.maps.model.Marker markerFeature : this.activity.pointMarkers) {
                                    markerFeature.remove();
                                }
                                this.activity.pointMarkers.clear();
                            }
                            if (this.activity.polylines.size() > 0) {
                                for (com.google.android.gms.maps.model.Polyline polylineFeature : this.activity.polylines) {
                                    polylineFeature.remove();
                                }
                                this.activity.polylines.clear();
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 4:
                // Drone position from droneState; it moves the plane marker and is the far end of
                // the distance readout.
                LatLng latlon1 = new LatLng(this.activity.droneState.getLatitude(), this.activity.droneState.getLongitude());
                // The marker update is skipped until planeMarker exists, and its rotation takes
                // the drone heading cast to float.
                if (this.activity.planeMarker != null) {
                    this.activity.planeMarker.setPosition(latlon1);
                    this.activity.planeMarker.setRotation((float) this.activity.droneState.getHeading());
                }
                // The distance label changes only when auto-centre is on, the drone's GPS has a
                // fix and the device location is known; otherwise it keeps its last text.
                if (this.activity.autoCenter && this.activity.droneInstance.gpsState.isFixed() && this.activity.currentLocation != null) {
                    LatLng plane = new LatLng(this.activity.currentLocation.getLatitude(), this.activity.currentLocation.getLongitude());
                    // Measured from currentLocation, held in the local named plane, to the drone
                    // position latlon1.
                    double distance = GeoUtils.distanceMeters(plane, latlon1);
                    // Anything beyond 2000 m shows a capped label, e.g. 2450.3 gives "D:>2000m",
                    // while exactly 2000.0 falls through to the exact form "D:2000m".
                    if (distance > 2000.0d) {
                        this.activity.tvDistance.setText("D:>2000m");
                        return;
                    }
                    // The int cast truncates, so 1234.9 m shows as "D:1234m".
                    this.activity.tvDistance.setText("D:" + String.format("%sm", Integer.toString((int) distance)));
                }
                return;
            case 5:
                // Status colours change only at a baud rate of 115200; at any other rate code 5
                // does nothing.
                if (AppConfig.baudRate == 115200) {
                    // GPS ready: the title first goes green with the connected text, and a
                    // non-null RTK status below may then replace both the text and the colour.
                    if (AppConfig.gpsReady) {
                        this.activity.llTitle.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_green));
                        this.activity.tvCalibration.setTextColor(ContextCompat.getColor(this.activity, R.color.green));
                        this.activity.tvCalibration.setText(this.activity.getString(R.string.connected));
                        this.activity.btBluetooth.setImageLevel(1);
                        this.activity.ivSignal2.setImageLevel(1);
                        int satelliteCount = this.activity.droneState.getSatelliteCount();
                        // Formatted with the device's default locale, so the digits follow that
                        // locale.
                        this.activity.tvSatCount.setText(String.format(Locale.getDefault(), "%d", new Object[]{Integer.valueOf(satelliteCount)}));
                        // With no RTK status the title stays in the green connected state and the
                        // start marker is not touched.
                        if (this.activity.droneState.getRtkStatus() != null) {
                            this.activity.tvCalibration.setText(this.activity.droneState.getRtkStatus());
                            // An RTK status equal to R.string.v1, v5 or v6 keeps the title green,
                            // v3 turns it yellow on the plain top background, and any other text
                            // turns it red; each test is exact string equality against the
                            // localized resource.
                            if (!this.activity.droneState.getRtkStatus().equals(this.activity.getString(R.string.v1)) && !this.activity.droneState.getRtkStatus().equals(this.activity.getString(R.string.v5)) && !this.activity.droneState.getRtkStatus().equals(this.activity.getString(R.string.v6))) {
                                if (this.activity.droneState.getRtkStatus().equals(this.activity.getString(R.string.v3))) {
                                    this.activity.llTitle.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top));
                                    this.activity.tvCalibration.setTextColor(ContextCompat.getColor(this.activity, R.color.yellow));
                                } else {
                                    this.activity.llTitle.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
                                    this.activity.tvCalibration.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                                }
                            } else {
                                this.activity.llTitle.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_green));
                                this.activity.tvCalibration.setTextColor(ContextCompat.getColor(this.activity, R.color.green));
                            }
                            // The start marker sits on the drone's home coordinates; it is created
                            // once and after that only moved.
                            LatLng startMarkerLatLng = new LatLng(this.activity.droneState.getHomeLatitude(), this.activity.droneState.getHomeLongitude());
                            if (this.activity.startMarker == null) {
                                this.activity.startMarker = this.activity.addStartMarker(startMarkerLatLng);
                            } else {
                                this.activity.startMarker.setPosition(startMarkerLatLng);
                            }
                        }
                    }
                    // Checked after the ready block, so only one of the two branches runs per
                    // message.
                    if (!AppConfig.gpsReady) {
                        this.activity.btBluetooth.setImageLevel(0);
                        this.activity.ivSignal2.setImageLevel(0);
                        // The field is set to null after remove(), so the next ready update creates a
                        // new start marker.
                        if (this.activity.startMarker != null) {
                            this.activity.startMarker.remove();
                            this.activity.startMarker = null;
                        }
                        this.activity.llTitle.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
                        this.activity.tvCalibration.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                        this.activity.tvCalibration.setText(this.activity.getString(R.string.disconnected));
                        return;
                    }
                    return;
                }
                return;
            // Code 6 draws the restricted polygon zones onto googleMap, passing the fixed argument
            // 2.
            case 6:
                RestrictedZoneOverlay.drawPolygonZones(this.activity.googleMap, 2);
                return;
            // Code 7 puts the screen into the base-station-disconnected state: red title,
            // zero-level icons and the loading indicator dismissed; unlike the not-ready path of
            // code 5, it leaves startMarker in place.
            case 7:
                this.activity.tvCalibration.setText(this.activity.getString(R.string.base_station_disconnect));
                this.activity.tvCalibration.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                this.activity.llTitle.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
                this.activity.btBluetooth.setImageLevel(0);
                this.activity.ivSignal2.setImageLevel(0);
                this.activity.dismissLoading();
                return;
            default:
                return;
        }
    }
}
