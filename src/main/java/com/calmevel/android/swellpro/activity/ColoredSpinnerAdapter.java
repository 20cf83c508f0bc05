/*
 * Array adapter for a spinner whose drop-down rows come from R.layout.spinner_ct, with the row at
 * the spinner's current selection drawn in R.color.my_blue; other rows keep the layout's own
 * colour.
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

import com.calmevel.android.swellpro.R;

import java.util.List;

class ColoredSpinnerAdapter extends ArrayAdapter<String> {
    final BaseActivity activity;
    final Context context;
    final Spinner spinner;

    ColoredSpinnerAdapter(BaseActivity activity, Context context, int spinnerTextViewId, List<String> mFileDataList, Context inflaterContext, Spinner spinner) {
        super(context, spinnerTextViewId, mFileDataList);
        this.activity = activity;
        // The inflater context is kept apart from the one given to the superclass; getDropDownView
        // uses only this one for inflating rows and looking up colours.
        this.context = inflaterContext;
        this.spinner = spinner;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call instead of reusing convertView, so a row that was
        // blue before cannot keep that colour after the selection moves.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.spinner_ct, parent, false);
        textView.setText(getItem(position));
        // Highlight the currently selected entry
        if (spinner.getSelectedItemPosition() == position) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.my_blue));
        }
        return textView;
    }
}
