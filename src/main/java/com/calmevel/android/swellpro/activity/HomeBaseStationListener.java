/*
 * Turns the boolean result of a set-station call into a short localized toast for the user and
 * changes no flag or view on the activity.
 */
package com.calmevel.android.swellpro.activity;

import com.torbetra.bluetooth.OnSetStationListener;
import com.calmevel.android.swellpro.util.ToastUtils2;
import com.calmevel.android.tta_pro.R;

class HomeBaseStationListener implements OnSetStationListener {
    private final HomeActivity activity;

    /**
     * The activity is kept only to show the toast and read its strings.
     */
    HomeBaseStationListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    /**
     * Reports the base station result with a success or failure toast.
     */
    @Override
    public void OnSetStation(boolean result) {
        if (result) {
            ToastUtils2.show(activity, activity.getString(R.string.base_station_success));
        }else {
            ToastUtils2.show(activity, activity.getString(R.string.base_station_failure));
        }
    }
}
