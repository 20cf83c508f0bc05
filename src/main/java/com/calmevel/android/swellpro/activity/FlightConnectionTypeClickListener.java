/*
 * Handles the confirm click of the connection dialog by checking which radio button is selected.
 * It either opens an RTK list dialog, or saves USB or Bluetooth as the connection type and
 * connects; in both cases the dialog then closes.
 */
package com.calmevel.android.swellpro.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.calmevel.android.swellpro.fragment.RTKListFragment;
import com.calmevel.android.swellpro.util.Utils;

class FlightConnectionTypeClickListener implements View.OnClickListener {
    final FlightActivity activity;

    FlightConnectionTypeClickListener(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor prefEditor;
        int connectionTypeId = activity.rgConnection.getCheckedRadioButtonId();
        // The rbGbt choice neither writes a preference nor connects here; the RTK list dialog is
        // shown instead.
        if (connectionTypeId == activity.rbGbt.getId()) {
            RTKListFragment rtkListFragment = new RTKListFragment();
            rtkListFragment.show(activity.getFragmentManager(), "RTK selection dialog");
        } else {
            // apply() runs before connectDevice. If neither USB nor Bluetooth is checked, nothing
            // is written and connectDevice still runs.
            prefEditor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            if (connectionTypeId == activity.rbUsb.getId()) {
                prefEditor.putString("pref_connection_type", Utils.ConnectionType.USB.name()).apply();
            } else if (connectionTypeId == activity.rbBlue.getId()) {
                prefEditor.putString("pref_connection_type",
                        Utils.ConnectionType.BLUETOOTH.name()).apply();
            }
            activity.connectDevice();
        }
        activity.connectionDialog.dismiss();
    }
}
