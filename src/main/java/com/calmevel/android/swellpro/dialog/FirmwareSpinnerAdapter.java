/*
 * Array adapter whose drop-down rows are inflated from spinner_ct and show the item text. The row
 * whose position matches the fragment's remoteTypeSpinner selection is tinted my_blue.
 */
package com.calmevel.android.swellpro.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calmevel.android.tta_pro.R;

class FirmwareSpinnerAdapter extends ArrayAdapter<String> {
    final FirmwareFragment fragment;

    FirmwareSpinnerAdapter(FirmwareFragment fragment, Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        this.fragment = fragment;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every drop-down row is a new view. Because of this, no
        // recycled row can carry over the blue colour, since only the matching position calls
        // setTextColor.
        TextView t = (TextView) LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.spinner_ct, parent, false);
        t.setText(getItem(position));
        if (this.fragment.remoteTypeSpinner.getSelectedItemPosition() == position) {
            t.setTextColor(android.support.v4.content.ContextCompat.getColor(this.fragment.getActivity(), R.color.my_blue));
        }
        return t;
    }
}
