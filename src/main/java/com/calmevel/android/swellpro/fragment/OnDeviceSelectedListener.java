package com.calmevel.android.swellpro.fragment;

import android.bluetooth.BluetoothDevice;

/**
 * RtkItemClickListener calls this once per tap, after the list dialog is dismissed.
 */
public interface OnDeviceSelectedListener {

    /**
     * Implemented by the activity that shows the device list, so the chosen
     * device can be handed back to it.
     *
     * @param mBluetoothDevice
     */
    void onDeviceSelected(BluetoothDevice mBluetoothDevice);
}
