/*
 * Maps each base-station Bluetooth status onto the flight-check screen: the status text, its
 * color, the title bar background and the level of two icons. Disconnected and ReConnecting get
 * red with level 0; Connected and ReConnectSuc get green with level 1. Only Connected writes
 * shared state, setting AppConfig.baseStationConnected and AppConfig.baseStationReady.
 */
package com.calmevel.android.swellpro.activity;

import android.support.v4.content.ContextCompat;

import com.torbetra.bluetooth.OnConnectStatusListener;
import com.torbetra.model.BtConnectStatus;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.tta_pro.R;

class BaseStationStatusListener implements OnConnectStatusListener {
    final FlightCheckActivity activity;

    BaseStationStatusListener(FlightCheckActivity act) {
        activity = act;
    }

    @Override
    public void OnConnectStatus(BtConnectStatus btConnectStatus) {
        // A status with no case here leaves the screen unchanged.
        switch (btConnectStatus) {
            // This case leaves the AppConfig flags as they were, so an earlier Connected keeps
            // baseStationReady true.
            case Disconnected:
                activity.rtkStatusText.setText(activity.getString(R.string.base_station_no_disconnect));
                activity.rtkStatusText.setTextColor(ContextCompat.getColor(activity, R.color.red));
                activity.titleLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.top_red));
                activity.bluetoothButton.setImageLevel(0);
                activity.signalIcon2.setImageLevel(0);
                break;
            case Connected:
                activity.rtkStatusText.setText(activity.getString(R.string.base_station_connect));
                AppConfig.baseStationConnected = true;
                activity.rtkStatusText.setTextColor(ContextCompat.getColor(activity, R.color.green));
                activity.titleLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.top_green));
                activity.bluetoothButton.setImageLevel(1);
                activity.signalIcon2.setImageLevel(1);
                // baseStationReady is one of the conditions VoiceStatusRunnable checks before it
                // speaks telemetry.
                AppConfig.baseStationReady = true;
                break;
            case ReConnecting:
                activity.rtkStatusText.setText(activity.getString(R.string.base_station_reconnection));
                activity.rtkStatusText.setTextColor(ContextCompat.getColor(activity, R.color.red));
                activity.titleLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.top_red));
                activity.bluetoothButton.setImageLevel(0);
                activity.signalIcon2.setImageLevel(0);
                break;
            // A successful reconnect restores the green look but does not touch the AppConfig
            // flags, unlike Connected.
            case ReConnectSuc:
                activity.rtkStatusText.setText(activity.getString(R.string.base_station_reconnection_success));
                activity.rtkStatusText.setTextColor(ContextCompat.getColor(activity, R.color.green));
                activity.titleLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.top_green));
                activity.bluetoothButton.setImageLevel(1);
                activity.signalIcon2.setImageLevel(1);
                break;

        }
    }
}
