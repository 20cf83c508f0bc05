/*
 * Scan button handler for the RTK list dialog. It starts the fragment's discovery, then hides the
 * clicked view with GONE so the view leaves the layout.
 */
package com.calmevel.android.swellpro.dialog;

import android.view.View;

class RTKScanClickListener implements View.OnClickListener {
    private final RTKListFragment btDeviceListFragment;

    RTKScanClickListener(RTKListFragment btDeviceListFragment) {
        this.btDeviceListFragment = btDeviceListFragment;
    }

    @Override
    public void onClick(View view) {
        btDeviceListFragment.startDiscovery();
        view.setVisibility(View.GONE);
    }
}
