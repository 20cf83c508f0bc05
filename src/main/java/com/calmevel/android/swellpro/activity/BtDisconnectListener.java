/*
 * On a lost link, switches FlightActivity's title bar to the red disconnected look, clears
 * isBtConnected and dismisses the loading indicator.
 */
package com.calmevel.android.swellpro.activity;

import android.support.v4.content.ContextCompat;

import com.torbetra.bluetooth.OnDisConnectedListener;
import com.calmevel.android.tta_pro.R;

class BtDisconnectListener implements OnDisConnectedListener {
    final FlightActivity activity;

    BtDisconnectListener(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDisConnected() {
        // The flag guard turns repeat callbacks into no-ops until GpsConnectedListener sets the
        // flag true again on a reconnect.
        if (this.activity.isBtConnected) {
            this.activity.dismissLoading();
            this.activity.isBtConnected = false;
            this.activity.tvCalibration.setText(this.activity.getString(R.string.base_station_disconnect));
            this.activity.tvCalibration.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
            this.activity.llTitle.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
            this.activity.btBluetooth.setImageLevel(0);
            this.activity.ivSignal2.setImageLevel(0);
        }
    }
}
