/*
 * Builds the drop-down rows for FirmwareFragment's remote-type spinner by inflating a text row for
 * each position and colouring the currently selected entry blue.
 */
package com.calmevel.android.swellpro.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;

class FirmwareSpinnerAdapter extends ArrayAdapter<String> {

    final FirmwareFragment owner;

    FirmwareSpinnerAdapter(FirmwareFragment owner, Context context, int resource, String[] objects) {
        super(context, resource, objects);
        this.owner = owner;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call inflates a new row, and a row can't carry the
        // blue colour over from an earlier selection.
        TextView dropDown = (TextView) LayoutInflater.from(this.owner.getActivity()).inflate(R.layout.spinner_ct, parent, false);
        CharSequence item = getItem(position);
        dropDown.setText(item);
        if (this.owner.remoteTypeSpinner.getSelectedItemPosition() == position) {
            dropDown.setTextColor(ContextCompat.getColor(this.owner.getActivity(), R.color.my_blue));
        }
        return dropDown;
    }
}
