/*
 * Handles the result of a Bluetooth GPS connection attempt. Success sets AppFlags.gpsConnected and
 * shows the green connected state, which lets DisconnectListener act again; failure clears the
 * flag and posts message 1 to the activity's handler.
 */
package com.calmevel.android.swellpro.activity;

import android.support.v4.content.ContextCompat;

import com.torbetra.bluetooth.OnGpsConnectedListener;
import com.calmevel.android.tta_pro.R;

/**
 * 高精度定位蓝牙连接
 */
class GoogleChinaGpsConnectedListener implements OnGpsConnectedListener {
    final GoogleChinaActivity activity;

    GoogleChinaGpsConnectedListener(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnGpsConnected(boolean isSuccess) {
        if (isSuccess) {

            // The flag is set before the display changes, so the next disconnect callback will
            // act.
            com.calmevel.android.swellpro.config.AppFlags.gpsConnected = true;
            activity.caliText.setText(activity.getString(R.string.base_station_connect));
            activity.caliText.setTextColor(ContextCompat.getColor(activity, R.color.green));
            //基站页面颜色改变
            activity.titleLayout.setBackground(ContextCompat.getDrawable(activity,R.drawable.top_green));

            // Level 1 on both icons matches the green text and title.
            activity.bluetoothIcon.setImageLevel(1);
            activity.signalIcon2.setImageLevel(1);

        } else {
            // On failure the display is not changed here; the reaction is left to message 1 on the
            // handler.
            com.calmevel.android.swellpro.config.AppFlags.gpsConnected = false;
            activity.handler.sendEmptyMessage(1);

        }

    }

}
