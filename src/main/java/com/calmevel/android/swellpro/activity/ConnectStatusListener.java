/*
 * Maps each base-station link status from the Bluetooth library onto the activity's status text,
 * title background and two icon levels. Only the Connected case writes shared state: it sets
 * AppConfig.baseStationConnected and AppConfig.connected. AppConfig.connected is one of the
 * conditions ClearOverlaysTask and VoiceReportRunnable check before they talk to the drone. The
 * other cases change only the display, so those flags keep their last value.
 */
package com.calmevel.android.swellpro.activity;

import android.support.v4.content.ContextCompat;

import com.torbetra.bluetooth.OnConnectStatusListener;
import com.torbetra.model.BtConnectStatus;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.tta_pro.R;

class ConnectStatusListener implements OnConnectStatusListener {
    final GoogleChinaActivity activity;

    ConnectStatusListener(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnConnectStatus(BtConnectStatus btConnectStatus) {
        // Status values not listed here leave the display and the flags unchanged.
        switch (btConnectStatus) {
            case Connected:
                activity.caliText.setText(activity.getString(R.string.base_station_connect));
                AppConfig.baseStationConnected = true;
                activity.caliText.setTextColor(ContextCompat.getColor(activity, R.color.green));
                activity.titleLayout.setBackground(ContextCompat.getDrawable(activity,R.drawable.top_green));
                // In every case below, icon level 1 goes with green text and title, and level 0
                // with red.
                activity.bluetoothIcon.setImageLevel(1);
                activity.signalIcon2.setImageLevel(1);
                AppConfig.connected=true;
                break;
            case Disconnected:
                    activity.caliText.setText(activity.getString(R.string.base_station_no_disconnect));
                    activity.caliText.setTextColor(ContextCompat.getColor(activity, R.color.red));
                    activity.titleLayout.setBackground(ContextCompat.getDrawable(activity,R.drawable.top_red));
                    activity.bluetoothIcon.setImageLevel(0);
                    activity.signalIcon2.setImageLevel(0);
                break;

            // Shows the same red state as Disconnected and differs only in its text.
            case ReConnecting:
                activity.caliText.setText(activity.getString(R.string.base_station_reconnection));
                activity.caliText.setTextColor(ContextCompat.getColor(activity, R.color.red));
                activity.titleLayout.setBackground(ContextCompat.getDrawable(activity,R.drawable.top_red));
                activity.bluetoothIcon.setImageLevel(0);
                activity.signalIcon2.setImageLevel(0);
                break;

            // Restores the green display but, unlike Connected, does not set the AppConfig flags.
            case ReConnectSuc:
                activity.caliText.setText(activity.getString(R.string.base_station_reconnection_success));
                activity.caliText.setTextColor(ContextCompat.getColor(activity, R.color.green));
                activity.titleLayout.setBackground(ContextCompat.getDrawable(activity,R.drawable.top_green));
                activity.bluetoothIcon.setImageLevel(1);
                activity.signalIcon2.setImageLevel(1);
                break;

        }
    }

}
