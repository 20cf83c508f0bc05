/*
 * An ArrayAdapter of strings for a Spinner. Each drop-down row is inflated fresh from spinner_ct,
 * filled with its item, and coloured my_blue when it matches the spinner's current selection.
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

class HomeSpinnerAdapter extends ArrayAdapter<String> {
    final HomeActivity activity;
    final Spinner spinner;

    HomeSpinnerAdapter(HomeActivity homeActivity, Context context, int textViewResourceId, List<String> objects, Spinner spinner) {
        super(context, textViewResourceId, objects);
        this.activity = homeActivity;
        this.spinner = spinner;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new row is inflated on every call. The root of spinner_ct
        // must be a TextView, or the cast below throws.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.spinner_ct, parent, false);
        ((TextView) view).setText(getItem(position));
        // Other rows keep the layout's own text colour. Because each row is new, no colour has to
        // be reset.
        if (this.spinner.getSelectedItemPosition() == position) {
            ((TextView) view).setTextColor(ContextCompat.getColor(this.activity, R.color.my_blue));
        }
        return view;
    }
}
