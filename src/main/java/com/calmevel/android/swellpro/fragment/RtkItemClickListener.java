/*
 * Handles a tap on a listed device by stopping discovery, closing the dialog and passing the
 * device to the host activity.
 */
package com.calmevel.android.swellpro.fragment;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

class RtkItemClickListener implements  AdapterView.OnItemClickListener{
    final RTKListFragment owner;

    RtkItemClickListener(RTKListFragment btDeviceListFragment){

        owner = btDeviceListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        owner.bluetoothAdapter.cancelDiscovery();
        owner.dismiss();

        BluetoothDevice bd = (BluetoothDevice) parent.getItemAtPosition(position);

        // Send the information back to the Activity

        OnDeviceSelectedListener activity = (OnDeviceSelectedListener) owner.getActivity();

        // The host activity must implement OnDeviceSelectedListener, or the cast just above throws
        // ClassCastException.
        activity.onDeviceSelected(bd);
    }
}
