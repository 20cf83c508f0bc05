/*
 * Shows a toast on FlightCheckActivity that reports whether setting the base station succeeded or
 * failed.
 */
package com.calmevel.android.swellpro.activity;

import com.torbetra.bluetooth.OnSetStationListener;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.util.ToastUtil;

class FlightStationListener implements OnSetStationListener {

    final FlightCheckActivity activity;

    FlightStationListener(FlightCheckActivity flightCheckActivity) {
        this.activity = flightCheckActivity;
    }

    @Override
    public void OnSetStation(boolean z) {
        FlightCheckActivity flightCheckActivity;
        int i;
        // z picks the string resource: true gives base_station_success and false gives
        // base_station_failure. Both branches use the same activity as the toast context and as
        // the text source.
        if (z) {
            flightCheckActivity = this.activity;
            i = R.string.base_station_success;
        } else {
            flightCheckActivity = this.activity;
            i = R.string.base_station_failure;
        }
        ToastUtil.showToast(flightCheckActivity, flightCheckActivity.getString(i));
    }
}
