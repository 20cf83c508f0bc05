/*
 * Runs on the UI thread for one scan result: it adds the device to DeviceFragment's adapter, then
 * notifies the list so it redraws.
 */
package com.calmevel.android.swellpro.fragment;

import android.bluetooth.BluetoothDevice;

class ScanResultRunnable implements Runnable {
    final LeScanListener outer;
    final BluetoothDevice device;

    ScanResultRunnable(final LeScanListener outer, final BluetoothDevice device) {
        this.outer = outer;
        this.device = device;
    }

    @Override
    public void run() {
        outer.owner.adapter.addDevice(device);
        outer.owner.adapter.notifyDataSetChanged();
    }
}
