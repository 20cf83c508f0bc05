/*
 * Handles a tap on a found Bluetooth device. It stops discovery, saves the device address to the
 * default shared preferences, toggles the app's MAVLink connection state, then dismisses the list
 * dialog.
 */
package com.calmevel.android.swellpro.dialog;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.calmevel.android.swellpro.BriteVelApp;

class BTDeviceClickListener implements AdapterView.OnItemClickListener {

    private final BTDeviceListFragment fragment;

    BTDeviceClickListener(final BTDeviceListFragment btDeviceListFragment) {
        this.fragment = btDeviceListFragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Discovery is cancelled first, because an ongoing Bluetooth scan slows any connection
        // attempt.
        fragment.bluetoothAdapter.cancelDiscovery();
        final BluetoothDevice device = (BluetoothDevice) parent.getItemAtPosition(position);
        Activity activity = fragment.getActivity();
        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit()
                .putString("pref_bluetooth_device_address",
                        device.getAddress())
                .apply();
        ((BriteVelApp) activity.getApplication()).drone.mavLink.toggleConnectionState();
        fragment.dismiss();
    }

}
