/*
 * Backs DeviceFragment's list of scanned Bluetooth devices. Scan results are added one at a time,
 * and each row shows the device's name and address. Rows reuse recycled views through a
 * DeviceViewHolder stored in each view's tag.
 */
package com.calmevel.android.swellpro.fragment;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calmevel.android.tta_pro.R;

import java.util.ArrayList;

class DeviceAdapter extends BaseAdapter {
    final DeviceFragment owner;
    private ArrayList<BluetoothDevice> devices = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * The owner must already be attached to an activity, since the inflater is taken from it once
     * and kept.
     */
    public DeviceAdapter(DeviceFragment deviceFragment) {
        super();
        owner = deviceFragment;
        inflater = owner.getActivity().getLayoutInflater();
    }

    public BluetoothDevice getDevice(int position) {
        return devices.get(position);
    }

    /**
     * Neither this nor addDevice notifies the list, so the caller calls notifyDataSetChanged, as
     * ScanResultRunnable does.
     */
    public void clearDevices() {
        devices.clear();
    }

    public void addDevice(BluetoothDevice device) {
        // contains uses BluetoothDevice.equals, so a device reported by many scan callbacks is
        // listed once.
        if (!devices.contains(device)) {
            devices.add(device);
        }
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list is cleared and refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder viewHolder;
        // General ListView optimization code.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_device, null);
            viewHolder = new DeviceViewHolder();
            viewHolder.addressView = (TextView) convertView.findViewById(R.id.device_address);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.device_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DeviceViewHolder) convertView.getTag();
        }
        BluetoothDevice device = devices.get(position);
        final String deviceName = device.getName();
        // A null or empty name falls back to "Unknown device"; the address is set in every case.
        if (deviceName != null && deviceName.length() > 0) {
            viewHolder.nameView.setText(deviceName);
        } else {
            viewHolder.nameView.setText("Unknown device");
        }
        viewHolder.addressView.setText(device.getAddress());
        return convertView;
    }
}
