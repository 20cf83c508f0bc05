/*
 * Lists Bluetooth devices as single TextView rows that read name, a line break, then address, and
 * reuses any recycled row.
 */
package com.calmevel.android.swellpro.fragment;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calmevel.android.tta_pro.R;

public class RtkDeviceAdapter extends ArrayAdapter<BluetoothDevice> {

    private final LayoutInflater inflater;

    public RtkDeviceAdapter(Context context) {
        super(context, R.layout.list_device_name);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {

        TextView textView;

        if(view == null){
            // The inflated root is cast straight to TextView, so list_device_name must have a
            // TextView as its root.
            textView = (TextView) inflater.inflate(R.layout.list_device_name, parent, false);
        }else{
            textView = (TextView) view;
        }

        BluetoothDevice bluetoothDevice = getItem(position);
        // getName can return null, which concatenation turns into the text "null" above the
        // address.
        String label = bluetoothDevice.getName() + "\n" + bluetoothDevice.getAddress();
        textView.setText(label);

        return textView;

    }
}
