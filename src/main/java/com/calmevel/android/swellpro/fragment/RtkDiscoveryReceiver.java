/*
 * Feeds RTKListFragment's device list from Bluetooth discovery broadcasts. Each found device that
 * is not bonded is added. When discovery finishes, the title and progress bar are reset and an
 * empty result is reported.
 */
package com.calmevel.android.swellpro.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class RtkDiscoveryReceiver extends BroadcastReceiver{
    final RTKListFragment owner;

    RtkDiscoveryReceiver(RTKListFragment btDeviceListFragment){
        super();
        owner = btDeviceListFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if(BluetoothDevice.ACTION_FOUND.equals(action)){

            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            // Bonded devices are left out, and all others are added as each ACTION_FOUND arrives.
            if(device.getBondState() != BluetoothDevice.BOND_BONDED){
                owner.adapter.add(device);
            }

        }else if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)){

            owner.titleView.setText("选择要连接的设备");
            owner.progressBar.setVisibility(View.INVISIBLE);

            // The status text is set only when the adapter holds no devices.
            if(owner.adapter.getCount() == 0){

                owner.statusText.setText("没有找到设备");
            }
        }
    }
}
