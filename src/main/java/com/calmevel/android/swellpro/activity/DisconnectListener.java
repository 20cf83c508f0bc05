/*
 * Reacts to the Bluetooth library's disconnect callback by clearing AppFlags.gpsConnected, closing
 * the activity's loading indicator and switching the status text, title and both icons to their
 * red, level-0 state.
 */
package com.calmevel.android.swellpro.activity;

import android.support.v4.content.ContextCompat;

import com.torbetra.bluetooth.OnDisConnectedListener;
import com.calmevel.android.tta_pro.R;

class DisconnectListener implements OnDisConnectedListener {
    final GoogleChinaActivity activity;

    DisconnectListener(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDisConnected() {
        // This acts only while gpsConnected is true, so repeated callbacks update the display once
        // until GoogleChinaGpsConnectedListener sets it again.
        if (com.calmevel.android.swellpro.config.AppFlags.gpsConnected) {
            // Any loading indicator is closed before the red state is shown.
            activity.dismissLoading();
            com.calmevel.android.swellpro.config.AppFlags.gpsConnected = false;
            activity.caliText.setText(activity.getString(R.string.base_station_disconnect));
            activity.caliText.setTextColor(ContextCompat.getColor(activity, R.color.red));
            //基站页面颜色改变
            activity.titleLayout.setBackground(ContextCompat.getDrawable(activity,R.drawable.top_red));

            activity.bluetoothIcon.setImageLevel(0);
            activity.signalIcon2.setImageLevel(0);
        }
    }

}
