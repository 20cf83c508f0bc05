/*
 * Dialog that scans for Bluetooth LE devices and lets the user pick one as the drone link.
 * onResume builds a fresh DeviceAdapter and starts a scan whose results arrive through
 * scanCallback, with a ScanStopRunnable posted for 10 seconds later. onPause stops scanning and
 * clears the list. Choosing a row stops the scan, stores the device address in default shared
 * preferences under pref_bluetooth_device_address, and restarts the drone's mavLink connection
 * before closing the dialog.
 */
package com.calmevel.android.swellpro.fragment;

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
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.tta_pro.R;

public class DeviceFragment extends DialogFragment  implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView scanButton;
    private ListView deviceList;

    private Handler handler;

    BluetoothAdapter bluetoothAdapter;
    /**
     * Tracks whether a scan is running, so onItemClick stops it only when needed.
     */
    boolean scanning;
    DeviceAdapter adapter;
    private ProgressBar progressBar;

    /**
     * One callback instance is kept because stopLeScan only stops the scan started with that same
     * callback object.
     */
    BluetoothAdapter.LeScanCallback scanCallback = new LeScanListener(this);


    /**
     * The delayed stop is posted before startLeScan. Each true call queues its own
     * ScanStopRunnable, while false stops the scan at once.
     */
    private void setScanning(boolean flag) {
        if(flag) {
            handler.postDelayed(new ScanStopRunnable(this), 10000L);
            scanning = true;
            bluetoothAdapter.startLeScan(scanCallback);
        } else {
            scanning = false;
            bluetoothAdapter.stopLeScan(scanCallback);
        }

    }

    @Override
    public void onClick(View paramView) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is DialogFragment.STYLE_NO_TITLE; theme 0 keeps the style's default theme.
        this.setStyle(1, 0);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View  mView= layoutInflater.inflate(R.layout.my_device, viewGroup, false);
        // Created on the UI thread here, so runnables posted by setScanning run there.
        handler = new Handler();

        scanButton = (TextView) mView.findViewById(R.id.tvScan);
        scanButton.setOnClickListener(this);
        deviceList = (ListView) mView.findViewById(R.id.listview);
        deviceList.setOnItemClickListener(this);
        progressBar = (ProgressBar) mView.findViewById(R.id.bt_scan_progress_bar);

        if (!getActivity().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            // Only shows a toast when BLE is missing; setup continues.
            Toast.makeText(getActivity(), "蓝牙不支持", Toast.LENGTH_SHORT).show();
        }

        final BluetoothManager bluetoothManager =
                (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        // Checks if Bluetooth is supported on the device.
        if (bluetoothAdapter == null) {
            // A null adapter makes onResume and onPause return early, so no scan starts and no
            // list adapter is created.
            Toast.makeText(getActivity(), "蓝牙不支持", Toast.LENGTH_SHORT).show();
        }

        getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.shape_unlock_dialog));

        return mView;
    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View paramView, int paramInt, long paramLong) {
        // paramInt is the tapped row position; a null device leaves nothing to connect.
        BluetoothDevice bluetoothDevice = adapter.getDevice(paramInt);

        if (bluetoothDevice == null) {
            return;
        }


        if (scanning) {
            bluetoothAdapter.stopLeScan(scanCallback);
            scanning = false;
        }
        // apply saves in the background without blocking the click.
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .edit()
                .putString("pref_bluetooth_device_address", bluetoothDevice.getAddress()).apply();

        BriteVelApp app = (BriteVelApp) (getActivity().getApplication());
        // Disconnecting before connecting restarts the link after the saved address changes.
        app.drone.mavLink.disconnect();
        app.drone.mavLink.connect();
        dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Returns early when there is no Bluetooth adapter, since setScanning would dereference
        // it.
        if (bluetoothAdapter == null) {
            return;
        }
        setScanning(false);
        // Drops the devices found in this session; onResume replaces the adapter anyway.
        adapter.clearDevices();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (bluetoothAdapter == null) {
            return;
        }

        // Asks the user to turn Bluetooth on with request code 1; the scan below starts without
        // waiting for the answer.
        if (!bluetoothAdapter.isEnabled()) {
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 1);
            }
        }

        // Initializes list view adapter.
        adapter = new DeviceAdapter(this);
        deviceList.setAdapter(adapter);
        setScanning(true);
    }
}
