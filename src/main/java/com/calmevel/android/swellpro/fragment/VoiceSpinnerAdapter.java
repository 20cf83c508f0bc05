/*
 * Supplies the drop-down rows for a spinner in the voice dialog, inflating each row from
 * spinner_ct and coloring the row at timeSpinner's current selection with my_blue.
 */
package com.calmevel.android.swellpro.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calmevel.android.tta_pro.R;

class VoiceSpinnerAdapter extends ArrayAdapter<String> {

    final VoiceDialogFragment fragment;

    VoiceSpinnerAdapter(VoiceDialogFragment fragment, Context context, int resource,
                        String[] strings) {
        super(context, resource, strings);
        this.fragment = fragment;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is not reused, so no row carries
        // a color over from another position and only the selected row needs setting.
        TextView view = (TextView) LayoutInflater.from(fragment.getActivity()).inflate(R.layout
                .spinner_ct, parent, false);
        view.setText(getItem(position));

        int selectedPosition = fragment.timeSpinner.getSelectedItemPosition();
        if (selectedPosition == position) {
            view.setTextColor(android.support.v4.content.ContextCompat.getColor(fragment.getActivity(), R
                    .color.my_blue));
        }
        return view;
    }
}
