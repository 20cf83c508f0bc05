/*
 * Starts RTKListFragment's scan on click and hides the clicked view with GONE, so it frees its
 * space.
 */
package com.calmevel.android.swellpro.fragment;

import android.view.View;

class RtkScanClickListener implements View.OnClickListener{

    final RTKListFragment owner;

    RtkScanClickListener(RTKListFragment btDeviceListFragment){

        owner = btDeviceListFragment;
    }

    @Override
    public void onClick(View v) {

        owner.startScan();
        v.setVisibility(View.GONE);

    }
}
