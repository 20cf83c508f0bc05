/*
 * Main-thread handler that repaints the map screen's connection status from messages. Message 0
 * refreshes the title bar, status text, link icons, satellite count and RTK marker from the drone
 * holder when the link is not telemetry. Message 1 marks the base station as lost and calls back
 * into the activity. All state it reads or writes lives on GoogleChinaActivity and in AppFlags.
 */
package com.calmevel.android.swellpro.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;

import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;

import java.util.Locale;

import org.osmdroid.util.GeoPoint;

class ConnectionStateHandler extends Handler {
    final GoogleChinaActivity activity;

    ConnectionStateHandler(GoogleChinaActivity googleChinaActivity) {
        activity = googleChinaActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // With a telemetry link, message 0 changes nothing and falls through to the break.
                if (!AppFlags.telemetryLink) {
                    int satellites;
                    // Either a station or a drone connection counts as connected: the bar turns
                    // green, the text reads "connected" and both link icons go to level 1.
                    if (AppFlags.stationConnected || AppFlags.connected) {
                        activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_green));
                        activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.green));
                        activity.caliText.setText(this.activity.getString(R.string.connected));
                        activity.bluetoothIcon.setImageLevel(1);
                        activity.signalIcon2.setImageLevel(1);
                        satellites = activity.droneHolder.getSatelliteCount();
                        activity.satCountText.setText(String.format(Locale.US, "%d", satellites));
                        // Without an RTK status string the handler stops here, leaving the generic
                        // connected look and not touching the RTK marker.
                        if (activity.droneHolder.getRtkStatus() == null) {
                            return;
                        }

                        activity.caliText.setText(activity.droneHolder.getRtkStatus());
                        // Colour the status bar by the RTK fix state
                        if ((activity.droneHolder.getRtkStatus().equals(activity.getString(R.string.v1))) || (activity.droneHolder.getRtkStatus().equals(activity.getString(R.string.v5))) || (activity.droneHolder.getRtkStatus().equals(activity.getString(R.string.v6)))) {
                            activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_green));
                            activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.green));
                        } else if (activity.droneHolder.getRtkStatus().equals(activity.getString(R.string.v3))) {
                            activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top));
                            activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.yellow));
                        } else {
                            activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
                            activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                        }

                        // The RTK position goes through wgsToGcj before it is shown, and the
                        // result is read as latitude at index 0 and longitude at index 1.
                        double[] gpsArr = CoordinateConverter2.wgsToGcj(activity.droneHolder.getRtkLatitude(), activity.droneHolder.getRtkLongitude());

                        LatLng mLatng = new LatLng(gpsArr[0], gpsArr[1]);

                        // The marker is created on the first fix and only moved afterwards, so
                        // repeated messages do not stack markers on the map.
                        if (activity.rtkMarker == null) {
                            activity.rtkMarker = activity.addMarker(mLatng, R.drawable.point_25, true);
                        } else {
                            activity.rtkMarker.setPosition(new GeoPoint(mLatng.latitude, mLatng.longitude));
                        }
                    }

                    // Reached only when the connected branch finished without returning; a live
                    // connection stops here, so the disconnected styling below runs only when both
                    // flags are clear.
                    if (AppFlags.stationConnected || AppFlags.connected) {
                        return;
                    }

                    this.activity.bluetoothIcon.setImageLevel(0);
                    this.activity.signalIcon2.setImageLevel(0);

                    // Removing the marker from the overlay manager and nulling the field lets the
                    // next connected message create a new one.
                    if(null != activity.rtkMarker) {
                        activity.mapView.getOverlayManager().remove(activity.rtkMarker);
                        activity.rtkMarker = null;
                    }

                    this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));

                    this.activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                    this.activity.caliText.setText(this.activity.getString(R.string.disconnected));
                    return;
                }
                break;
            case 1:
                // The flag is cleared before the UI and the activity callback run, so anything
                // reading AppFlags.baseStationConnected from then on sees false.
                AppFlags.baseStationConnected = false;
                this.activity.caliText.setText(this.activity.getString(R.string.base_station_disconnect));
                this.activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
                this.activity.bluetoothIcon.setImageLevel(0);
                this.activity.signalIcon2.setImageLevel(0);

                this.activity.onBaseStationDisconnected();
                return;
            // Any other what value is ignored.
            default:

                return;
        }
    }
}
