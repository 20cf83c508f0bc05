/*
 * BLE scan callback for the device fragment. Each result is passed to the UI thread inside a new
 * LeDeviceAdder, because adapter changes must happen on that thread.
 */
package com.calmevel.android.swellpro.dialog;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class LeScanListener implements BluetoothAdapter.LeScanCallback {

    final DeviceFragment fragment;

    LeScanListener(DeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        fragment.getActivity().runOnUiThread(new LeDeviceAdder(this, device));
    }
}
