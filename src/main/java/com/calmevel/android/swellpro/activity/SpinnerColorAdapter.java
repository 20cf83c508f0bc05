/*
 * Adapter for a string spinner. It inflates a fresh spinner_ct TextView for each dropdown row and
 * colours the row that matches the spinner's current selection in my_blue.
 */
package com.calmevel.android.swellpro.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.calmevel.android.tta_pro.R;

import java.util.List;

class SpinnerColorAdapter extends ArrayAdapter<String> {

    private final FlightCheckActivity activity;
    private final Spinner spinner;

    SpinnerColorAdapter(FlightCheckActivity activity, Context context, int textViewResourceId, List objects, Spinner spinner1) {
        super(context, textViewResourceId, objects);
        this.activity = activity;
        spinner = spinner1;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so each row is built anew. This keeps the blue colour from
        // carrying over to rows that are no longer selected.
        TextView spin = (TextView) LayoutInflater.from(activity).inflate(R.layout.spinner_ct, parent, false);
        spin.setText(getItem(position));
        // Highlight the currently selected entry
        if (spinner.getSelectedItemPosition() == position) {
            spin.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.my_blue));
        }
        return spin;
    }
}
