/*
 * Tracks the GPS link for FlightActivity. A connect sets isBtConnected and paints the title bar
 * green at once, while a disconnect clears the flag and leaves the red display to message 7 on the
 * activity's uiHandler.
 */
package com.calmevel.android.swellpro.activity;

import android.support.v4.content.ContextCompat;

import com.torbetra.bluetooth.OnGpsConnectedListener;
import com.calmevel.android.tta_pro.R;

class GpsConnectedListener implements OnGpsConnectedListener {
    final FlightActivity activity;

    GpsConnectedListener(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnGpsConnected(boolean connected) {
        if (connected) {
            this.activity.isBtConnected = true;
            this.activity.tvCalibration.setText(this.activity.getString(R.string.base_station_connect));
            this.activity.tvCalibration.setTextColor(ContextCompat.getColor(this.activity, R.color.green));
            this.activity.llTitle.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_green));
            this.activity.btBluetooth.setImageLevel(1);
            this.activity.ivSignal2.setImageLevel(1);
            return;
        }
        this.activity.isBtConnected = false;
        // The view update is posted as a message rather than done here, so it runs on the
        // handler's thread.
        this.activity.uiHandler.sendEmptyMessage(7);
    }
}
