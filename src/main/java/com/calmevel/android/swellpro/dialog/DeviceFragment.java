/*
 * Scans for Bluetooth LE devices, lists them and, when one is tapped, saves its address in the
 * default shared preferences under "pref_bluetooth_device_address" before asking the drone's
 * MAVLink link to connect and closing the dialog. onResume asks the user to enable Bluetooth if it
 * is off, installs a fresh empty list adapter and starts a scan. Each start also posts a
 * LeScanStopper ten seconds later. onPause stops scanning and empties the list. scanCallback and
 * the stopper are both built with this fragment, so they share its scanning flag, adapter and
 * Bluetooth adapter.
 */
package com.calmevel.android.swellpro.dialog;

import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.R;

import java.util.ArrayList;

public class DeviceFragment extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    //蓝牙
    boolean scanning;  //扫描标志
    /**
     * Replaced by a new, empty adapter on every onResume; it is null until the first onResume.
     */
    DeviceListAdapter adapter;
    /**
     * The same callback instance must reach both startLeScan and stopLeScan, because the stop call
     * finds the scan by its callback.
     */
    BluetoothAdapter.LeScanCallback scanCallback = new LeScanListener(this);
    private Handler handler;
    private TextView scanButton;
    private ListView deviceList;
    //扫描进度条
    private ProgressBar progressBar;
    /**
     * Null on devices without Bluetooth; setScanning then does nothing.
     */
    BluetoothAdapter bluetoothAdapter;

    private void setScanning(boolean yes) {
        if (bluetoothAdapter == null) return;
        if (yes) {
            // Every start posts another stopper, and stopping does not remove the posts already
            // queued.
            handler.postDelayed(new LeScanStopper(this), 10000);
            scanning = true;
            bluetoothAdapter.startLeScan(scanCallback);
        } else {
            scanning = false;
            bluetoothAdapter.stopLeScan(scanCallback);
        }
    }

    /**
     * The scan button is wired to this method, but a click does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_device, container, false);
        // Created here so that setScanning, first called in onResume, can post to it.
        handler = new Handler();
        scanButton = view.findViewById(R.id.tvScan);
        scanButton.setOnClickListener(this);
        deviceList = view.findViewById(R.id.listview);
        deviceList.setOnItemClickListener(this);
        progressBar = view.findViewById(R.id.bt_scan_progress_bar);
        // Missing BLE support only shows a toast; setup continues.
        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(getActivity(), "蓝牙不支持", Toast.LENGTH_SHORT).show();
        }
        // getAdapter returns null when the device has no Bluetooth adapter, which is checked next.
        bluetoothAdapter = ((BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(getActivity(), "蓝牙不支持", Toast.LENGTH_SHORT).show();
        }
        getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_unlock_dialog));

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ArrayList.get throws for a position outside the list instead of returning null, so the
        // null check only catches a null entry.
        BluetoothDevice device = adapter.getDevice(position);
        if (device == null) return;
        if (scanning) {
            bluetoothAdapter.stopLeScan(scanCallback);
            scanning = false;
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                .putString("pref_bluetooth_device_address", device.getAddress())
                .apply();
        ((BriteVelApp) getActivity().getApplication()).drone.mavLink.connect();
        dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        setScanning(false);
        // The list is emptied here, and onResume later installs a new adapter.
        adapter.clearDevices();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests that Bluetooth be enabled, using request code 1; scanning is started straight
        // afterwards whatever the user chooses.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 1);
            }
        }
        adapter = new DeviceListAdapter();
        deviceList.setAdapter(adapter);
        setScanning(true);
    }

    /**
     * Caches the two row views so a recycled row skips findViewById.
     */
    static class DeviceViewHolder {
        TextView nameView;
        TextView addressView;
    }

    /**
     * A non-static inner class, so its constructor can reach getActivity; it must be built while
     * the fragment is attached.
     */
    class DeviceListAdapter extends BaseAdapter {
        private ArrayList<BluetoothDevice> devices;
        private LayoutInflater inflater;

        public DeviceListAdapter() {
            super();
            devices = new ArrayList<>();
            inflater = getActivity().getLayoutInflater();
        }

        public BluetoothDevice getDevice(int position) {
            return devices.get(position);
        }

        public void clearDevices() {
            devices.clear();
        }

        public void addDevice(BluetoothDevice device) {
            // BluetoothDevice equality compares hardware addresses, so repeated scan reports of
            // one device add a single row.
            if (!devices.contains(device)) {
                devices.add(device);
            }
        }

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int i) {
            return devices.get(i);
        }

        @Override
        public long getItemId(int i) {
            // A row's id is its position in the list.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            DeviceViewHolder viewHolder;
            // General ListView optimization code.
            if (view == null) {
                view = inflater.inflate(R.layout.listitem_device, null);
                viewHolder = new DeviceViewHolder();
                viewHolder.addressView = view.findViewById(R.id.device_address);
                viewHolder.nameView = view.findViewById(R.id.device_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (DeviceViewHolder) view.getTag();
            }
            BluetoothDevice device = devices.get(i);
            String deviceName = device.getName();
            // A null or empty name is shown as "Unknown device".
            if (deviceName != null && deviceName.length() > 0) {
                viewHolder.nameView.setText(deviceName);
            } else {
                viewHolder.nameView.setText("Unknown device");
            }
            viewHolder.addressView.setText(device.getAddress());
            return view;
        }
    }
}
