/*
 * Tracks the base-station link. On connect it sets AppFlags.baseStationConnected and turns the
 * title, text and icons green at level 1. On disconnect it clears the flag and posts empty message
 * 5 to the activity's messageHandler, leaving any visual change to that handler.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.config.AppFlags;

import android.support.v4.content.ContextCompat;

import com.torbetra.bluetooth.OnGpsConnectedListener;
import com.calmevel.android.tta_pro.R;

class HomeGpsConnectedListener implements OnGpsConnectedListener {
    final HomeActivity activity;


    @Override
    public void OnGpsConnected(boolean isConnect) {
        if (isConnect) {
            AppFlags.baseStationConnected = true;
            this.activity.caliText.setText(this.activity.getString(R.string.base_station_connect));
            this.activity.caliText.setTextColor(ContextCompat.getColor(this.activity, R.color.green));
            this.activity.titleLayout.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.top_green));
            this.activity.bluetoothIcon.setImageLevel(1);
            this.activity.signalIcon2.setImageLevel(1);
            return;
        }
        AppFlags.baseStationConnected = false;
        // No view is touched here on disconnect.
        this.activity.messageHandler.sendEmptyMessage(5);
    }

    HomeGpsConnectedListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

}
