/*
 * Runnable that LeScanListener hands to the UI thread: it adds one scanned BLE device to the
 * fragment's list adapter, then notifies the adapter so the list redraws.
 */
package com.calmevel.android.swellpro.dialog;

import android.bluetooth.BluetoothDevice;

class LeDeviceAdder implements Runnable {
    final LeScanListener owner;
    final BluetoothDevice device;

    LeDeviceAdder(LeScanListener listener, BluetoothDevice device) {
        this.owner = listener;
        this.device = device;
    }

    @Override
    public void run() {
        owner.fragment.adapter.add(device);
        owner.fragment.adapter.notifyDataSetChanged();
    }
}
