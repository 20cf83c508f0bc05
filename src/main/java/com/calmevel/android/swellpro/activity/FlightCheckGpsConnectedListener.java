/*
 * Keeps AppFlags.rtkGpsConnected in step with the RTK GPS link, and BaseStationDisconnectListener
 * reads that flag. On connect this code paints the green connected status itself. On loss it only
 * clears the flag and sends message 7 to the activity's handler.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.config.AppFlags;
import android.support.v4.content.ContextCompat;

import com.torbetra.bluetooth.OnGpsConnectedListener;
import com.calmevel.android.tta_pro.R;

class FlightCheckGpsConnectedListener implements OnGpsConnectedListener {
    final FlightCheckActivity activity;

    FlightCheckGpsConnectedListener(FlightCheckActivity act) {
        activity = act;
    }

    @Override
    public void OnGpsConnected(boolean b) {
        if (b) {
            // Setting the flag lets a later BaseStationDisconnectListener callback switch the
            // display back to red.
            AppFlags.rtkGpsConnected = true;
            activity.rtkStatusText.setText(activity.getString(R.string.base_station_connect));
            activity.rtkStatusText.setTextColor(ContextCompat.getColor(activity, R.color.green));
            activity.titleLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.top_green));
            activity.bluetoothButton.setImageLevel(1);
            activity.signalIcon2.setImageLevel(1);
        } else {
            AppFlags.rtkGpsConnected = false;
            activity.uiHandler.sendEmptyMessage(7);
        }
    }
}
