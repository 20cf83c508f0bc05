/*
 * Click handler for the connection dialog's confirm action. It reads which radio button is
 * checked, then either opens the RTK selection dialog or stores the chosen link type and connects.
 * The connection dialog is dismissed in both branches.
 */
package com.calmevel.android.swellpro.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.dialog.RTKListFragment;
import com.calmevel.android.swellpro.util.Utils;

class ConnectionTypeListener implements View.OnClickListener {
    final BaseActivity activity;

    ConnectionTypeListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View clickedView) {
        int connectionType = activity.connectionRadioGroup.getCheckedRadioButtonId();
        // RTK shows RTKListFragment instead of saving a type or calling connectDrone.
        if (connectionType == activity.rtkRadioButton.getId()) {
            RTKListFragment fragment = new RTKListFragment();
            fragment.show(activity.getFragmentManager(), "RTK selection dialog");
        } else {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();

            Utils.ConnectionType type;
            // Telemetry and plain USB both save USB as the type and differ only in AppFlags:
            // telemetry sets telemetryLink with 57600 baud, while USB clears it and uses 115200.
            if (connectionType == activity.telemetryRadioButton.getId()) {
                AppFlags.telemetryLink = true;
                AppFlags.baudRate = 57600;
                type = Utils.ConnectionType.USB;
                editor.putString("pref_connection_type", type.name()).apply();
            } else if (connectionType == activity.bluetoothRadioButton.getId()) {
                // Bluetooth leaves baudRate and telemetryLink at whatever they were before.
                type = Utils.ConnectionType.BLUETOOTH;
                editor.putString("pref_connection_type", type.name()).apply();
            } else if (connectionType == activity.usbRadioButton.getId()) {
                AppFlags.baudRate = 115200;
                AppFlags.telemetryLink = false;
                type = Utils.ConnectionType.USB;
                editor.putString("pref_connection_type", type.name()).apply();
            }
            // connectDrone runs even when no button matched; in that case nothing was saved and
            // the flags are unchanged.
            this.activity.connectDrone();
        }
        activity.connectionDialog.dismiss();
    }
}
