/*
 * Starts the device list fragment's Bluetooth discovery when the scan view is clicked. It then
 * hides that view with GONE, which also frees its layout space.
 */
package com.calmevel.android.swellpro.dialog;

import android.view.View;

class BTScanClickListener implements View.OnClickListener {

    private final BTDeviceListFragment fragment;

    BTScanClickListener(final BTDeviceListFragment btDeviceListFragment) {
        this.fragment = btDeviceListFragment;
    }

    public void onClick(View view) {
        fragment.startDiscovery();
        view.setVisibility(View.GONE);
    }

}
