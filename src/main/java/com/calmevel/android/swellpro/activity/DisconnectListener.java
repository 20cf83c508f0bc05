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
        // until GpsConnectedListener3 sets it again.
        if (activity.gpsConnected) {
            // The AppConfig connection flags are left unchanged here.
            activity.dismissLoading();
            activity.gpsConnected = false;
            activity.baseStationText.setText(activity.getString(R.string.base_station_disconnect));
            activity.baseStationText.setTextColor(ContextCompat.getColor(activity, R.color.red));
            //基站页面颜色改变
            activity.baseStationBar.setBackground(ContextCompat.getDrawable(activity,R.drawable.top_red));

            activity.baseStationIcon.setImageLevel(0);
            activity.baseStationIndicator.setImageLevel(0);
        }
    }

}
