/*
 * Receives Bluetooth status changes for the base station and repaints HomeActivity's title area to
 * match: the status text, its color, the title background and two icon levels. Each handled case
 * returns at once, so exactly one style is applied per callback, and statuses outside the four
 * handled ones change nothing.
 */
package com.calmevel.android.swellpro.activity;

import android.support.v4.content.ContextCompat;

import com.torbetra.bluetooth.OnConnectStatusListener;
import com.torbetra.model.BtConnectStatus;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.tta_pro.R;

/**
 * Maps the base station Bluetooth status onto the title bar. Connected states show green with
 * signal level 1. Reconnecting and disconnected show red with level 0.
 */
class HomeBaseStationStatusListener implements OnConnectStatusListener {
    final HomeActivity activity;

    @Override
    public void OnConnectStatus(BtConnectStatus btConnectStatus) {
        // A switch on an enum dispatches by its constants, and a null status would throw a
        // NullPointerException before any case runs.
        switch (btConnectStatus) {
            case Connected:
                // Connected shows the base_station_connect message, and apart from that text its
                // look matches ReConnectSuc.
                this.activity.caliText.setText(this.activity.getString(R.string.base_station_connect));
                // Only this case sets baseStationConnected. No case in this listener sets it back
                // to false.
                AppConfig.baseStationConnected = true;
                this.activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.green));
                this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_green));
                this.activity.bluetoothIcon.setImageLevel(1);
                this.activity.signalIcon2.setImageLevel(1);
                // Each return ends the callback, and without these returns control would fall
                // through into the next case's style.
                return;
            // Reconnecting looks the same as Disconnected; only the text differs.
            case ReConnecting:
                this.activity.caliText.setText(this.activity.getString(R.string.base_station_reconnection));
                this.activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
                this.activity.bluetoothIcon.setImageLevel(0);
                this.activity.signalIcon2.setImageLevel(0);
                return;
            // ReConnectSuc restores the green look and level 1 but does not touch the connected
            // flag.
            case ReConnectSuc:
                this.activity.caliText.setText(this.activity.getString(R.string.base_station_reconnection_success));
                this.activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.green));
                this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_green));
                this.activity.bluetoothIcon.setImageLevel(1);
                this.activity.signalIcon2.setImageLevel(1);
                return;
            case Disconnected:
                this.activity.caliText.setText(this.activity.getString(R.string.base_station_no_disconnect));
                this.activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
                this.activity.bluetoothIcon.setImageLevel(0);
                this.activity.signalIcon2.setImageLevel(0);
                return;
            // Any other status leaves the screen unchanged.
            default:
        }
    }

    /**
     * The activity is kept so each callback can reach its title views and resources.
     */
    HomeBaseStationStatusListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

}
