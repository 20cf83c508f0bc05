/*
 * Receives classic Bluetooth discovery broadcasts for the RTK device list. Found devices that are
 * not bonded are appended to its adapter. When discovery ends, the title is reset, the progress
 * bar hidden, and an empty-list message set if nothing was added.
 */
package com.calmevel.android.swellpro.dialog;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class RTKDiscoveryReceiver extends BroadcastReceiver {
    final RTKListFragment fragment;

    RTKDiscoveryReceiver(RTKListFragment rtkListFragment) {
        this.fragment = rtkListFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if(device.getBondState()!= BluetoothDevice.BOND_BONDED){
                fragment.adapter.add(device);
            }
        } else if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)){
            // These texts are literals in the code, while the other device list receiver loads its
            // texts from string resources.
            fragment.titleView.setText("选择要连接的设备");
            fragment.progressBar.setVisibility(View.INVISIBLE);
            if(fragment.adapter.getCount()==0){
                fragment.emptyView.setText("没有找到设备");
            }
        }
    }
}
