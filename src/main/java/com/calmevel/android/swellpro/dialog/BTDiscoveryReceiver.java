/*
 * Receives classic Bluetooth discovery broadcasts for the device list dialog. Each found device
 * that is not bonded is added to the fragment's adapter. When discovery finishes, the title is
 * reset, the progress bar hidden, and an empty-list text shown if the scan added nothing.
 */
package com.calmevel.android.swellpro.dialog;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calmevel.android.swellpro.R;

class BTDiscoveryReceiver extends BroadcastReceiver {
	private final BTDeviceListFragment fragment;

	BTDiscoveryReceiver(final BTDeviceListFragment btDeviceListFragment) {
		this.fragment = btDeviceListFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();

		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// Devices already bonded are filtered out here, so this receiver adds only unpaired
			// ones.
			if (device.getBondState() != BluetoothDevice.BOND_BONDED)
				fragment.adapter.add(device);
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			fragment.titleView.setText(fragment.getString(R.string.select_device));
			fragment.progressBar.setVisibility(View.INVISIBLE);
			// The no-devices text is set only when the adapter ended the scan empty; otherwise the
			// empty view keeps its current text.
			if (fragment.adapter.getCount() == 0) {
				fragment.emptyView.setText(fragment.getString(R.string.no_devices));
			}
		}
	}
}
