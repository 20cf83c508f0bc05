/*
 * Turns a Bluetooth disconnect callback into the red, disconnected look on the flight-check
 * screen. It acts only while the shared AppFlags.rtkGpsConnected flag says a link was up.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.config.AppFlags;
import android.support.v4.content.ContextCompat;

import com.torbetra.bluetooth.OnDisConnectedListener;
import com.calmevel.android.tta_pro.R;

class BaseStationDisconnectListener implements OnDisConnectedListener {
    final FlightCheckActivity activity;

    BaseStationDisconnectListener(FlightCheckActivity act) {
        activity = act;
    }

    @Override
    public void onDisConnected() {
        // The flag check turns repeated disconnect callbacks into no-ops. Clearing the flag here
        // means only the first callback after a connect changes the screen.
        if (AppFlags.rtkGpsConnected) {
            activity.dismissLoading();
            AppFlags.rtkGpsConnected = false;
            activity.rtkStatusText.setText(activity.getString(R.string.base_station_disconnect));
            activity.rtkStatusText.setTextColor(ContextCompat.getColor(activity, R.color.red));
            activity.titleLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.top_red));
            activity.bluetoothButton.setImageLevel(0);
            activity.signalIcon2.setImageLevel(0);
        }
    }
}
