/*
 * Reports the result of a base-station setting as a toast: the success text when the callback's
 * flag is true, the failure text otherwise.
 */
package com.calmevel.android.swellpro.activity;

import com.torbetra.bluetooth.OnSetStationListener;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.util.ToastUtil;

class BaseStationResultListener implements OnSetStationListener {

  /**
   * Used only to show the toast and look up its strings.
   */
  private GoogleChinaActivity activity;

  BaseStationResultListener(GoogleChinaActivity activity) {
    this.activity = activity;
  }

  @Override
  public void OnSetStation(boolean b) {
    if (b) {
      ToastUtil.showToast(activity, activity.getString(R.string.base_station_success));
    } else {
      ToastUtil.showToast(activity, activity.getString(R.string.base_station_failure));
    }
  }
}
