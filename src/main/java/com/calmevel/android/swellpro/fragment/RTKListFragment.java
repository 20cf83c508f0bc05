package com.calmevel.android.swellpro.fragment;

import android.content.BroadcastReceiver;
import android.view.View;
import android.widget.AdapterView;

/**
 * Dialog listing the paired Bluetooth devices and, after a scan, the devices found, to pick the
 * RTK base station. The host activity must implement OnDeviceSelectedListener; RtkItemClickListener
 * hands it the chosen device.
 */
public class RTKListFragment extends BTDeviceListFragment {

    @Override
    protected View.OnClickListener newScanClickListener() {
        return new RtkScanClickListener(this);
    }

    @Override
    protected AdapterView.OnItemClickListener newItemClickListener() {
        return new RtkItemClickListener(this);
    }

    @Override
    protected BroadcastReceiver newDiscoveryReceiver() {
        return new RtkDiscoveryReceiver(this);
    }
}
