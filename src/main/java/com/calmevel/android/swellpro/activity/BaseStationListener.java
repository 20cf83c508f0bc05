/*
 * Tells the user whether setting the base station worked by showing a toast. The callback's flag
 * picks the success or failure string.
 */
package com.calmevel.android.swellpro.activity;

import com.torbetra.bluetooth.OnSetStationListener;
import com.calmevel.android.swellpro.util.ToastUtil;
import com.calmevel.android.tta_pro.R;

class BaseStationListener implements OnSetStationListener {
    /**
     * This activity is used both as the toast context and as the source of the localized strings.
     */
    final FlightActivity activity;

    BaseStationListener(FlightActivity flightActivity) {
        activity = flightActivity;
    }


    @Override
    public void OnSetStation(boolean isSuccess) {
        if (isSuccess) {
            ToastUtil.showToast(activity, activity.getString(R.string.base_station_success));
        } else {
            ToastUtil.showToast(activity, activity.getString(R.string.base_station_failure));
        }
    }
}
