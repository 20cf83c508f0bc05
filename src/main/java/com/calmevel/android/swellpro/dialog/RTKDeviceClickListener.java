/*
 * Handles a tap in the RTK device list. It cancels discovery, dismisses the dialog, then passes
 * the chosen device to the hosting activity. The activity must implement
 * RTKListFragment.OnDeviceSelectedListener, or the cast throws ClassCastException.
 */
package com.calmevel.android.swellpro.dialog;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

class RTKDeviceClickListener implements AdapterView.OnItemClickListener {
    final RTKListFragment fragment;
    RTKDeviceClickListener(RTKListFragment rtkListFragment) {
        this.fragment = rtkListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.bluetoothAdapter.cancelDiscovery();
        fragment.dismiss();
        final BluetoothDevice device = (BluetoothDevice) parent.getItemAtPosition(position);
        RTKListFragment.OnDeviceSelectedListener listener = (RTKListFragment.OnDeviceSelectedListener) fragment.getActivity();
        listener.onDeviceSelected(device);
    }
}
