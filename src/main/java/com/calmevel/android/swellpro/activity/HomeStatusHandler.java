package com.calmevel.android.swellpro.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;

import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;

import java.util.Locale;

/**
 * Updates the home screen's title bar, status text, link icons and drone map marker from handler
 * messages. Message 0 redraws from the shared AppFlags.connected state unless
 * AppFlags.suppressStatus is set. When connected, it shows the satellite count and a version
 * string whose value picks a green, yellow or red title, then places or moves the drone marker.
 * When disconnected, it removes the marker and shows a red disconnected state. Message 1 marks the
 * base station offline and asks the link for its connection state.
 */
class HomeStatusHandler extends Handler {
    final HomeActivity activity;

    HomeStatusHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // While suppressStatus is set, message 0 changes nothing on screen.
                if (!AppFlags.suppressStatus) {
                    if (AppFlags.connected) {
                        this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_green));
                        this.activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.green));
                        this.activity.caliText.setText(this.activity.getString(R.string.connected));
                        this.activity.bluetoothIcon.setImageLevel(1);
                        this.activity.signalIcon2.setImageLevel(1);
                        int satCount = this.activity.droneHolder.getSatelliteCount();
                        // Locale.US keeps the count in ASCII digits whatever the device locale.
                        this.activity.satCountText.setText(String.format(Locale.US, "%d", new Object[]{Integer.valueOf(satCount)}));
                        // With no version yet, the update stops here: the title stays green with
                        // the connected text, and the drone marker is neither placed nor moved.
                        if (this.activity.droneHolder.getVersion() == null) {
                            return;
                        }
                        this.activity.caliText.setText(this.activity.droneHolder.getVersion());
                        // A version equal to the v1, v5 or v6 string keeps the green look, v3
                        // turns it yellow, and any other value turns it red.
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
                        // The drone position passes through wgsToGcj before becoming a map LatLng.
                        // res holds latitude at index 0 and longitude at index 1.
                        double[] res = CoordinateConverter2.wgsToGcj(this.activity.droneHolder.getLatitude(), this.activity.droneHolder.getLongitude());
                        LatLng locationLatLng = new LatLng(res[0], res[1]);
                        // The marker is created once and then only moved, so repeated messages do
                        // not stack markers.
                        if (this.activity.gpsMarker == null) {
                            this.activity.gpsMarker = this.activity.addMarker(locationLatLng, R.drawable.point_25, true);
                        } else {
                            this.activity.gpsMarker.setPosition(locationLatLng);
                        }
                    }
                    // On disconnect, the marker is removed and its field set to null, so the next
                    // connected update creates a fresh one.
                    if (!AppFlags.connected) {
                        this.activity.bluetoothIcon.setImageLevel(0);
                        this.activity.signalIcon2.setImageLevel(0);
                        if (this.activity.gpsMarker != null) {
                            this.activity.gpsMarker.remove();
                            this.activity.gpsMarker = null;
                        }
                        this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
                        this.activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                        this.activity.caliText.setText(this.activity.getString(R.string.disconnected));
                        return;
                    }
                    return;
                }
                return;
            // Message 1 ignores suppressStatus and the connected flag, and it always turns the
            // title red.
            case 1:
                AppFlags.baseStationOnline = false;
                this.activity.caliText.setText(this.activity.getString(R.string.base_station_disconnect));
                this.activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
                this.activity.bluetoothIcon.setImageLevel(0);
                this.activity.signalIcon2.setImageLevel(0);
                // The connection query goes out through the drone's mavLink after the red offline
                // state is shown.
                this.activity.drone.mavLink.queryConnectionState();
                return;
            // Any other message code is ignored.
            default:
                return;
        }
    }
}
