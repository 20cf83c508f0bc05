/*
 * Shows a toast on HomeActivity that reports whether setting the base station worked. It uses
 * base_station_success for true and base_station_failure for false.
 */
package com.calmevel.android.swellpro.activity;

import com.torbetra.bluetooth.OnSetStationListener;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.util.ToastUtil;

class HomeStationListener implements OnSetStationListener {

    final HomeActivity activity;

    HomeStationListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void OnSetStation(boolean z) {
        HomeActivity homeActivity;
        int i;
        if (z) {
            homeActivity = this.activity;
            i = R.string.base_station_success;
        } else {
            homeActivity = this.activity;
            i = R.string.base_station_failure;
        }
        // The message text is read from the activity's own resources, and the same activity is the
        // toast context.
        ToastUtil.showToast(homeActivity, homeActivity.getString(i));
    }
}
