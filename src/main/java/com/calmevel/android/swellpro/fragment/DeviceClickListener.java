/*
 * Handles a tap on a found device. It stops discovery, saves the device address as the preferred
 * Bluetooth device, restarts the drone's MAVLink link so that it picks up the address, and closes
 * the list dialog.
 */
package com.calmevel.android.swellpro.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.calmevel.android.swellpro.BriteVelApp;

class DeviceClickListener implements AdapterView.OnItemClickListener {
    final BTDeviceListFragment owner;

    DeviceClickListener(BTDeviceListFragment btDeviceListFragment) {
        owner = btDeviceListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Stopping discovery first keeps further found devices from being reported while the
        // dialog closes.
        owner.bluetoothAdapter.cancelDiscovery();

        BluetoothDevice bd = (BluetoothDevice) parent.getItemAtPosition(position);

        Activity activity = (Activity) owner.getActivity();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
        // apply() updates the in-memory preferences at once and writes to disk later, so the link
        // restarted below already opens the new address.
        settings.edit().putString("pref_bluetooth_device_address", bd.getAddress()).apply();
        BriteVelApp app = (BriteVelApp) activity.getApplication();
        // disconnect runs before connect so the link is reopened, not left open as it was. The
        // host application must be a BriteVelApp, or the cast above fails.
        app.drone.mavLink.disconnect();
        app.drone.mavLink.connect();
        Log.d("hhh", bd.getAddress());
        owner.dismiss();
    }
}
