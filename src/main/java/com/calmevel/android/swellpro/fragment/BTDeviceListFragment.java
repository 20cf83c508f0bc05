package com.calmevel.android.swellpro.fragment;

import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calmevel.android.tta_pro.R;

import java.util.Set;

/**
 * Dialog listing the paired Bluetooth devices and, after a scan, the devices found, to pick the
 * drone's Bluetooth link. DeviceClickListener saves the chosen address and connects the drone.
 * Both RTKListFragment classes are this list with their own helpers, which hand the chosen device
 * to the host activity instead; the fields are public for the dialog package's helpers.
 */
public class BTDeviceListFragment extends DialogFragment {

    public BluetoothAdapter bluetoothAdapter;
    public DeviceListAdapter adapter;
    public TextView titleView;
    public TextView statusText;
    public ProgressBar progressBar;
    private BroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_device, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.bt_scan_progress_bar);
        // The title is the first child of the row that holds the progress bar.
        titleView = (TextView) ((LinearLayout) progressBar.getParent()).getChildAt(0);
        view.findViewById(R.id.tvScan).setOnClickListener(newScanClickListener());
        ListView listView = (ListView) view.findViewById(R.id.listview);
        statusText = new TextView(getActivity());
        ((ViewGroup) view).addView(statusText);
        listView.setEmptyView(statusText);
        adapter = new DeviceListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(newItemClickListener());
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            Set<BluetoothDevice> bonded = bluetoothAdapter.getBondedDevices();
            if (bonded != null) {
                adapter.addAll(bonded);
            }
        }
        receiver = newDiscoveryReceiver();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        getActivity().registerReceiver(receiver, filter);
        return view;
    }

    protected View.OnClickListener newScanClickListener() {
        return new ScanClickListener(this);
    }

    protected AdapterView.OnItemClickListener newItemClickListener() {
        return new DeviceClickListener(this);
    }

    protected BroadcastReceiver newDiscoveryReceiver() {
        return new BtDiscoveryReceiver(this);
    }

    /**
     * Starts a classic discovery; the discovery receiver adds what it finds.
     */
    protected void startScan() {
        if (bluetoothAdapter == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
