/*
 * Starts BTDeviceListFragment's scan on click and hides the clicked view with GONE, freeing its
 * space.
 */
package com.calmevel.android.swellpro.fragment;

import android.view.View;

class ScanClickListener implements View.OnClickListener {

    final BTDeviceListFragment owner;

    ScanClickListener(BTDeviceListFragment btDeviceListFragment) {
        owner = btDeviceListFragment;
    }

    public void onClick(View v) {

        owner.startScan();
        v.setVisibility(View.GONE);


    }
}
