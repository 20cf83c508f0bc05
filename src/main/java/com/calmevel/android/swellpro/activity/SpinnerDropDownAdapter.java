/*
 * A spinner adapter whose drop-down rows are inflated from spinner_ct on every call. The row at
 * the spinner's selected position is tinted my_blue.
 */
package com.calmevel.android.swellpro.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.calmevel.android.tta_pro.R;

import java.util.List;

class SpinnerDropDownAdapter extends ArrayAdapter<String> {
    final GoogleChinaActivity activity;
    final Spinner spinner;

    SpinnerDropDownAdapter(GoogleChinaActivity activity, Context context, int resource, List objects, Spinner spinner) {
        super(context, resource, objects);
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so each drop-down row is a new view. The root of spinner_ct
        // must be a TextView for this cast to succeed.
        TextView v = (TextView) LayoutInflater.from(this.activity).inflate(R.layout.spinner_ct, parent, false);
        v.setText(getItem(position));
        // Only the selected row gets a colour; the other rows keep the layout's default.
        if (this.spinner.getSelectedItemPosition() == position) {
            v.setTextColor(ContextCompat.getColor(this.activity, R.color.my_blue));
        }
        return v;
    }
}
