/*
 * Click handler for the connection dialog's OK button. It reads which radio button is checked and
 * either opens the RTK selection dialog, or stores the USB or Bluetooth choice in the default
 * shared preferences and starts connecting. In every case it then dismisses the connection dialog.
 */
package com.calmevel.android.swellpro.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.calmevel.android.swellpro.dialog.RTKListFragment;
import com.calmevel.android.swellpro.util.Utils;

class ConnectionOkClickListener implements View.OnClickListener {

    private final FlightCheckActivity activity;

    ConnectionOkClickListener(FlightCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int selectedConnectionType = activity.connectionGroup.getCheckedRadioButtonId();
        if (selectedConnectionType == activity.rtkRadio.getId()) {
            new RTKListFragment().show(activity.getFragmentManager(), "RTK selection dialog");
        } else {
            final SharedPreferences.Editor editor = PreferenceManager
                    .getDefaultSharedPreferences(activity).edit();
            if (selectedConnectionType == activity.usbRadio.getId()) {
                editor.putString("pref_connection_type", Utils.ConnectionType.USB.name())
                        .apply();
            } else if (selectedConnectionType == activity.bleRadio.getId()) {
                editor.putString("pref_connection_type", Utils.ConnectionType.BLUETOOTH.name())
                        .apply();
            }
            // With neither USB nor Bluetooth checked, no preference is written, so
            // connectOrShowDevices runs with whatever connection type was stored before.
            activity.connectOrShowDevices();
        }
        activity.connectionDialog.dismiss();
    }
}
