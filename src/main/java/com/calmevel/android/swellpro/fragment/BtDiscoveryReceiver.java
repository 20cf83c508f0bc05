/*
 * Updates the Bluetooth device list dialog from discovery broadcasts. Each found device whose bond
 * state is not 12 is added to the list. When discovery finishes, the title is reset, the spinner
 * is hidden and an empty result is reported.
 */
package com.calmevel.android.swellpro.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calmevel.android.tta_pro.R;

class BtDiscoveryReceiver extends BroadcastReceiver {
    final BTDeviceListFragment owner;

    BtDiscoveryReceiver(BTDeviceListFragment btDeviceListFragment) {
        super();
        owner = btDeviceListFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if (BluetoothDevice.ACTION_FOUND.equals(action)) {

            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            // Devices with bond state 12 are skipped, and every other report is added as it
            // arrives.
            if (device.getBondState() != 12) {
                owner.adapter.add(device);
            }

        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

            owner.titleView.setText(owner.getString(R.string.select_device));
            // INVISIBLE keeps the progress bar's layout space, so the rows around it do not shift.
            owner.progressBar.setVisibility(View.INVISIBLE);

            // statusText changes only when the adapter holds nothing; otherwise it keeps its
            // earlier text.
            if (owner.adapter.getCount() == 0) {

                owner.statusText.setText(owner.getString(R.string.no_devices));
            }
        }

    }
}
