package com.calmevel.android.swellpro.activity;

import com.torbetra.bluetooth.OnSetStationListener;
import com.calmevel.android.swellpro.util.ToastUtils;
import com.calmevel.android.tta_pro.R;

class BaseStationListener implements OnSetStationListener {
    final FlightActivity activity;

    BaseStationListener(FlightActivity flightActivity) {
        activity = flightActivity;
    }


    @Override
    public void OnSetStation(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.showCenteredToast(activity, activity.getString(R.string.base_station_success));
        } else {
            ToastUtils.showCenteredToast(activity, activity.getString(R.string.base_station_failure));
        }
    }
}
