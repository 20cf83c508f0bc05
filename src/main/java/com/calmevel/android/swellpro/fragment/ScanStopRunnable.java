/*
 * Ends a BLE scan by clearing DeviceFragment's scanning flag and stopping the scan registered with
 * its scanCallback.
 */
package com.calmevel.android.swellpro.fragment;

class ScanStopRunnable implements Runnable {
    final DeviceFragment owner;

    ScanStopRunnable(DeviceFragment deviceFragment) {
        owner = deviceFragment;
    }

    @Override
    public void run() {
        owner.scanning = false;
        owner.bluetoothAdapter.stopLeScan(owner.scanCallback);
    }
}
