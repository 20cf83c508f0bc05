/*
 * Shows the base station's connection status on FlightActivity's title bar. Each status sets the
 * calibration text, a green or red text colour, a matching title background and the level of two
 * status icons. Connected and ReConnectSuc give green and level 1, while Disconnected and
 * ReConnecting give red and level 0. Any other status changes nothing.
 */
package com.calmevel.android.swellpro.activity;

import android.support.v4.content.ContextCompat;

import com.torbetra.bluetooth.OnConnectStatusListener;
import com.torbetra.model.BtConnectStatus;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.tta_pro.R;

class BtConnectStatusListener implements OnConnectStatusListener {
    final FlightActivity activity;

    BtConnectStatusListener(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnConnectStatus(BtConnectStatus btConnectStatus) {
        // Each case returns at once, so no status runs the next case's code.
        switch (btConnectStatus) {
            case Connected:
                this.activity.tvCalibration.setText(this.activity.getString(R.string.base_station_connect));
                // Only this case writes the shared AppConfig.baseStationConnected flag; every
                // other status, ReConnectSuc included, leaves it as it was.
                AppConfig.baseStationConnected = true;
                this.activity.tvCalibration.setTextColor(ContextCompat.getColor(this.activity, R.color.green));
                this.activity.llTitle.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_green));
                // Both icons use level 1 for the green states and level 0 for the red ones.
                this.activity.btBluetooth.setImageLevel(1);
                this.activity.ivSignal2.setImageLevel(1);
                return;
            case Disconnected:
                this.activity.tvCalibration.setText(this.activity.getString(R.string.base_station_no_disconnect));
                this.activity.tvCalibration.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                this.activity.llTitle.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
                this.activity.btBluetooth.setImageLevel(0);
                this.activity.ivSignal2.setImageLevel(0);
                return;
            case ReConnecting:
                // Reconnecting looks the same as a disconnect except for its text.
                this.activity.tvCalibration.setText(this.activity.getString(R.string.base_station_reconnection));
                this.activity.tvCalibration.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
                this.activity.llTitle.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
                this.activity.btBluetooth.setImageLevel(0);
                this.activity.ivSignal2.setImageLevel(0);
                return;
            case ReConnectSuc:
                this.activity.tvCalibration.setText(this.activity.getString(R.string.base_station_reconnection_success));
                this.activity.tvCalibration.setTextColor(ContextCompat.getColor(this.activity, R.color.green));
                this.activity.llTitle.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_green));
                this.activity.btBluetooth.setImageLevel(1);
                this.activity.ivSignal2.setImageLevel(1);
                return;
            default:
                return;
        }
    }
}
