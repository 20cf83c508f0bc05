/*
 * Adapter for a spinner of strings. Each dropdown row is inflated fresh from spinner_ct, ignoring
 * convertView, and the row at the spinner's selected position is colored my_blue. The selected row
 * is looked up on the spinner passed to the constructor, so that must be the spinner that uses
 * this adapter.
 */
package com.calmevel.android.swellpro.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;

class RemoteSpinnerAdapter extends ArrayAdapter<String> {
    final RemoteFragment fragment;
    final Spinner remoteTypeSpinner;

    RemoteSpinnerAdapter(RemoteFragment fragment, Context context, int resource, String[] objects, Spinner remoteTypeSpinner) {
        super(context, resource, objects);
        this.fragment = fragment;
        this.remoteTypeSpinner = remoteTypeSpinner;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView textView= (TextView) LayoutInflater.from(fragment.getActivity()).inflate(R.layout.spinner_ct,parent,false);
        textView.setText(getItem(position));
        // Other rows keep the layout's default color, since every row starts from a new inflate.
        if(remoteTypeSpinner.getSelectedItemPosition()==position){
            textView.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.my_blue));
        }
        return textView;
    }
}
