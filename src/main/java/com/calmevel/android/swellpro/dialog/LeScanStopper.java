/*
 * Runnable that ends a BLE scan: it clears the fragment's scanning flag and stops the scan
 * registered with its scanCallback.
 */
package com.calmevel.android.swellpro.dialog;

class LeScanStopper implements Runnable {
    private final DeviceFragment fragment;

    LeScanStopper(DeviceFragment deviceFragment) {
        this.fragment = deviceFragment;
    }

    @Override
    public void run() {
        fragment.scanning = false;
        fragment.bluetoothAdapter.stopLeScan(fragment.scanCallback);
    }
}
