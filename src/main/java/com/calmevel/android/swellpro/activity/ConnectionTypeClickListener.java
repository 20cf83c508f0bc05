/*
 * Handles the connection-type confirm click. The RTK radio button opens an RTKListFragment dialog.
 * USB or Bluetooth is saved as pref_connection_type in the default SharedPreferences, and then
 * connectDrone is called. The connection popup is dismissed in every case.
 */
package com.calmevel.android.swellpro.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.calmevel.android.swellpro.fragment.RTKListFragment;
import com.calmevel.android.swellpro.util.Utils;

class ConnectionTypeClickListener implements View.OnClickListener {
    final GoogleChinaActivity activity;

    ConnectionTypeClickListener(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int selectedButtonId = this.activity.rgConnection.getCheckedRadioButtonId();
        if (selectedButtonId == this.activity.rbRtk.getId()) {
            new RTKListFragment().show(this.activity.getFragmentManager(), "RTK selection dialog");
        } else {
            // The preference is written with apply before connectDrone, so the new type is already
            // in the in-memory preferences when connecting. If neither USB nor Bluetooth is
            // checked, nothing is written and connectDrone still runs with the stored type.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
            if (selectedButtonId == this.activity.rbUsb.getId()) {
                editor.putString("pref_connection_type", Utils.ConnectionType.USB.name()).apply();
            } else if (selectedButtonId == this.activity.rbBluetooth.getId()) {
                editor.putString("pref_connection_type", Utils.ConnectionType.BLUETOOTH.name()).apply();
            }
            this.activity.connectDrone();
        }
        this.activity.connectionPopup.dismiss();
    }
}
