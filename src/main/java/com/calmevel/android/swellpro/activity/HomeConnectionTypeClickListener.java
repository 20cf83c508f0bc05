/*
 * Handles confirmation of the connection-type dialog, where the checked radio button decides the
 * path. RTK opens a selection dialog instead of connecting. USB or Bluetooth is saved to the
 * default shared preferences, and then the activity's connection is toggled. The dialog is
 * dismissed on every path.
 */
package com.calmevel.android.swellpro.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.calmevel.android.swellpro.fragment.RTKListFragment;
import com.calmevel.android.swellpro.util.Utils;

class HomeConnectionTypeClickListener implements View.OnClickListener {
    private final HomeActivity activity;

    HomeConnectionTypeClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        final int checkedRadioId = activity.connectionGroup.getCheckedRadioButtonId();
        if(checkedRadioId == activity.rtkRadio.getId()) {
            //选择的RTK时弹出rtk选择list dialog
            android.app.DialogFragment dialog = new RTKListFragment();
            dialog.show(activity.getFragmentManager(), "RTK selection dialog");
        } else {
            SharedPreferences settingPref = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = settingPref.edit();
            // If no listed button matches, for example when nothing is checked, nothing is saved
            // but toggleConnection still runs with whatever type was stored before.
            if (checkedRadioId == activity.usbRadio.getId()) {
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // the new value is readable before toggleConnection is called.
                editor.putString("pref_connection_type", Utils.ConnectionType.USB.name()).apply();
            }
            else if (checkedRadioId == activity.blueRadio.getId()) {
                editor.putString("pref_connection_type", Utils.ConnectionType.BLUETOOTH.name()).apply();
            }
            activity.toggleConnection();
        }

        activity.connectionDialog.dismiss();
    }
}
