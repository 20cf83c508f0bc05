/*
 * Reacts to a lost base station Bluetooth link: it hides the loading indicator, clears the shared
 * connected flag, and switches the title text, background and two icons to the red, level 0 style.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.config.AppFlags;

import android.support.v4.content.ContextCompat;

import com.torbetra.bluetooth.OnDisConnectedListener;
import com.calmevel.android.tta_pro.R;

class HomeBaseStationDisconnectListener implements OnDisConnectedListener {
    final HomeActivity activity;

    @Override
    public void onDisConnected() {
        // Clearing baseStationConnected turns repeated disconnect callbacks into no-ops until
        // HomeGpsConnectedListener reports a connection again.
        if (AppFlags.baseStationConnected) {
            // The loading indicator is dismissed inside the guard, so repeated disconnect
            // callbacks do not dismiss it again.
            this.activity.dismissLoading();
            AppFlags.baseStationConnected = false;
            this.activity.caliText.setText(this.activity.getString(R.string.base_station_disconnect));
            this.activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.red));
            this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_red));
            // Level 0 on both icons is the same disconnected look that
            // HomeBaseStationStatusListener uses.
            this.activity.bluetoothIcon.setImageLevel(0);
            this.activity.signalIcon2.setImageLevel(0);
        }
    }

    HomeBaseStationDisconnectListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

}
