/*
 * Callback for setting the base station that shows a centred toast with the success or failure
 * message, according to the reported result.
 */
package com.calmevel.android.swellpro.activity;

import com.torbetra.bluetooth.OnSetStationListener;
import com.calmevel.android.swellpro.util.ToastUtils2;
import com.calmevel.android.tta_pro.R;

class StationListener implements OnSetStationListener {

    private final FlightCheckActivity activity;

    StationListener(FlightCheckActivity activity) {
        this.activity = activity;
    }

    /**
     * Both outcomes only inform the user; no activity state changes.
     */
    @Override
    public void OnSetStation(boolean success) {
        if (success) {
            ToastUtils2.showCenteredToast(activity, activity.getString(R.string.base_station_success));
        } else {
            ToastUtils2.showCenteredToast(activity, activity.getString(R.string.base_station_failure));
        }
    }
}
