package com.calmevel.android.swellpro.dialog;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calmevel.android.swellpro.fragment.BTDeviceListFragment;

/**
 * Dialog listing the paired Bluetooth devices and, after a scan, the devices found, to pick the
 * RTK base station. The host activity receives the choice through OnDeviceSelectedListener.
 */
public class RTKListFragment extends BTDeviceListFragment {

    /**
     * Host side of the dialog: gets the chosen device. It is the fragment package's listener too,
     * so a host may be shown either copy of the list.
     */
    public interface OnDeviceSelectedListener extends com.calmevel.android.swellpro.fragment.OnDeviceSelectedListener {
    }

    TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        emptyView = statusText;
        return view;
    }

    @Override
    protected View.OnClickListener newScanClickListener() {
        return new RTKScanClickListener(this);
    }

    @Override
    protected AdapterView.OnItemClickListener newItemClickListener() {
        return new RTKDeviceClickListener(this);
    }

    @Override
    protected BroadcastReceiver newDiscoveryReceiver() {
        return new RTKDiscoveryReceiver(this);
    }

    void startDiscovery() {
        startScan();
    }
}
