/*
 * Receives BLE scan results and hands each device to the UI thread as a ScanResultRunnable, so
 * DeviceFragment's adapter is changed on that thread.
 */
package com.calmevel.android.swellpro.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class LeScanListener implements BluetoothAdapter.LeScanCallback {
    final DeviceFragment owner;

    LeScanListener(DeviceFragment deviceFragment) {
        owner = deviceFragment;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
        owner.getActivity().runOnUiThread(new ScanResultRunnable(this, device));
    }
}
