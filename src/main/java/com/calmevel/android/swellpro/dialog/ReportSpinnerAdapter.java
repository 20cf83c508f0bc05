/*
 * String adapter for a spinner in the report dialog. Each drop-down row is built from the
 * spinner_ct layout, and the row matching flightModeSpinner's current selection is colored
 * my_blue.
 */
package com.calmevel.android.swellpro.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;

class ReportSpinnerAdapter extends ArrayAdapter<String> {

	final private ReportDialogFragment reportDialogFragment;

	ReportSpinnerAdapter(ReportDialogFragment reportDialogFragment, Context context, int layoutResource,
						 String[] objects) {
		super(context, layoutResource, objects);
		this.reportDialogFragment = reportDialogFragment;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(this.reportDialogFragment.getActivity());
		// A new row is inflated on every call, so a row colored blue earlier cannot carry that
		// color to another position. Rows that do not match keep the layout's default color.
		TextView tv = (TextView) inflater.inflate(R.layout.spinner_ct, parent, false);

		tv.setText(this.getItem(position));
		
		if(this.reportDialogFragment.flightModeSpinner.getSelectedItemPosition() == position){
			/* Highlight the currently selected entry */
			tv.setTextColor(ContextCompat.getColor(this.reportDialogFragment.getActivity(), R.color.my_blue));
		}
		
		return tv;
	}
}
