/*
 * Refreshes the flight-check header from drone state on message 0 and reports a lost base station
 * on message 1. Message 0 changes nothing while AppFlags.statusUpdatePaused is set. Otherwise, a
 * connected drone gets a colour-coded status text, the satellite count and a map marker at its
 * position. A disconnected drone gets a red disconnected header, and its marker is removed.
 * FlightCheckHeartbeatTask sends message 0 on each tick.
 */
package com.calmevel.android.swellpro.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;

import java.util.Locale;

class FlightCheckStatusHandler extends Handler {

    final FlightCheckActivity activity;

    FlightCheckStatusHandler(FlightCheckActivity a) {
        activity = a;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (!AppFlags.statusUpdatePaused) {
                    if (AppFlags.connected) {
                        // The header first shows the generic connected state; the status-text
                        // checks below may then recolour it.
                        activity.titleLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.top_green));
                        activity.rtkStatusText.setTextColor(ContextCompat.getColor(activity, R.color.green));
                        activity.rtkStatusText.setText(activity.getString(R.string.connected));
                        activity.bluetoothButton.setImageLevel(1);
                        activity.signalIcon2.setImageLevel(1);
                        int gpsCount = activity.droneState.getSatelliteCount();
                        // Locale.US keeps the count in ASCII digits whatever the device language.
                        activity.satCountText.setText(String.format(Locale.US, "%d", gpsCount));
                        // With no status text the tick ends here, leaving the generic connected
                        // header and the marker at its last position.
                        if (activity.droneState.getStatusText() == null) return;
                        activity.rtkStatusText.setText(activity.droneState.getStatusText());
                        // Texts equal to v1, v5 or v6 give green, v3 gives yellow, and any other
                        // text gives red.
                        if (activity.droneState.getStatusText().equals(activity.getString(R.string.v1))
                                || activity.droneState.getStatusText().equals(activity.getString(R.string.v5))
                                || activity.droneState.getStatusText().equals(activity.getString(R.string.v6))) {
                            activity.titleLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.top_green));
                            activity.rtkStatusText.setTextColor(ContextCompat.getColor(activity, R.color.green));
                        } else if (activity.droneState.getStatusText().equals(activity.getString(R.string.v3))) {
                            activity.titleLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.top));
                            activity.rtkStatusText.setTextColor(ContextCompat.getColor(activity, R.color.yellow));
                        } else {
                            activity.titleLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.top_red));
                            activity.rtkStatusText.setTextColor(ContextCompat.getColor(activity, R.color.red));
                        }
                        // The drone's latitude and longitude go through wgsToGcj, and the result
                        // is read as [lat, lng] before the marker is placed.
                        double[] result = CoordinateConverter2.wgsToGcj(
                                activity.droneState.getLatitude(), activity.droneState.getLongitude());
                        double lat = result[0];
                        double lng = result[1];
                        LatLng pos = new LatLng(lat, lng);
                        // The marker is created on the first connected tick and moved on later
                        // ticks, so only one exists.
                        if (activity.positionMarker == null) {
                            activity.positionMarker = activity.addIconMarker(pos, R.drawable.point_25, true);
                        } else {
                            activity.positionMarker.setPosition(pos);
                        }
                    }
                    if (!AppFlags.connected) {
                        activity.bluetoothButton.setImageLevel(0);
                        activity.signalIcon2.setImageLevel(0);
                        if (activity.positionMarker != null) {
                            activity.positionMarker.remove();
                            // Nulling the field lets the next connected tick create a fresh
                            // marker.
                            activity.positionMarker = null;
                        }
                        activity.titleLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.top_red));
                        activity.rtkStatusText.setTextColor(ContextCompat.getColor(activity, R.color.red));
                        activity.rtkStatusText.setText(activity.getString(R.string.disconnected));
                    }
                }
                break;
            case 1:
                // Base-station loss clears its flag, shows the red disconnect header, resets both
                // signal icons and closes any loading dialog. This happens regardless of
                // statusUpdatePaused.
                AppFlags.baseStationConnected = false;
                activity.rtkStatusText.setText(activity.getString(R.string.base_station_disconnect));
                activity.rtkStatusText.setTextColor(ContextCompat.getColor(activity, R.color.red));
                activity.titleLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.top_red));
                activity.bluetoothButton.setImageLevel(0);
                activity.signalIcon2.setImageLevel(0);
                activity.dismissLoading();
        }
    }
}
