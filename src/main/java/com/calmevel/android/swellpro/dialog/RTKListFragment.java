package com.calmevel.android.swellpro.dialog;

import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;

import java.util.Set;

/**
 * Dialog listing the paired Bluetooth devices and, after a scan, the devices found, to pick the
 * RTK base station. The host activity receives the choice through OnDeviceSelectedListener.
 */
public class RTKListFragment extends DialogFragment {

    /**
     * Host side of the dialog: gets the chosen device. It is the fragment package's listener too,
     * so a host may be shown either copy of the list.
     */
    public interface OnDeviceSelectedListener extends com.calmevel.android.swellpro.fragment.OnDeviceSelectedListener {
    }

    BluetoothAdapter bluetoothAdapter;
    ArrayAdapter<BluetoothDevice> adapter;
    TextView titleView;
    TextView emptyView;
    ProgressBar progressBar;
    private RTKDiscoveryReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_device, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.bt_scan_progress_bar);
        titleView = (TextView) ((LinearLayout) progressBar.getParent()).getChildAt(0);
        view.findViewById(R.id.tvScan).setOnClickListener(new RTKScanClickListener(this));
        ListView listView = (ListView) view.findViewById(R.id.listview);
        emptyView = new TextView(getActivity());
        ((ViewGroup) view).addView(emptyView);
        listView.setEmptyView(emptyView);
        adapter = new DeviceNameAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RTKDeviceClickListener(this));
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            Set<BluetoothDevice> bonded = bluetoothAdapter.getBondedDevices();
            if (bonded != null) {
                adapter.addAll(bonded);
            }
        }
        receiver = new RTKDiscoveryReceiver(this);
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        getActivity().registerReceiver(receiver, filter);
        return view;
    }

    /**
     * Starts a classic discovery; RTKDiscoveryReceiver adds what it finds.
     */
    void startDiscovery() {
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

    /**
     * Shows each device by name, or by address when it has none.
     */
    static class DeviceNameAdapter extends ArrayAdapter<BluetoothDevice> {
        DeviceNameAdapter(Context context) {
            super(context, R.layout.list_device_name);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            BluetoothDevice device = getItem(position);
            view.setText(device.getName() != null ? device.getName() : device.getAddress());
            return view;
        }
    }
}
