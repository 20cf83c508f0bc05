/*
 * Supplies the drop-down rows of a spinner. It inflates a fresh spinner_ct TextView for each row,
 * sets the item text, and colours the row of the spinner's current selection with my_blue.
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

class FlightSpinnerDropDownAdapter extends ArrayAdapter<String> {
    final FlightActivity activity;
    final Spinner spinner;

    FlightSpinnerDropDownAdapter(FlightActivity activity, Context context, int resource,
                            List<String> objects, Spinner spinner) {
        super(context, resource, objects);
        this.activity = activity;
        this.spinner = spinner;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every row is inflated anew, and the layout's root must be a
        // TextView for the cast to succeed.
        TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.spinner_ct, parent,
                false);
        tv.setText(getItem(position));

        if (spinner.getSelectedItemPosition() == position) {// 设置选中项颜色
            tv.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.my_blue));
        }

        return tv;
    }
}
