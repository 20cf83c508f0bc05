/*
 * Adapter for the voice duration spinner. Each drop-down row is inflated from spinner_ct and
 * filled with its label. A row is shown in my_blue when its position equals durationSpinner's
 * current selection.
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

class VoiceSpinnerAdapter extends ArrayAdapter<String> {

	final private VoiceDialogFragment voiceFragment;

	VoiceSpinnerAdapter(VoiceDialogFragment voiceFragment, Context context, int layoutResource,
						 String[] objects) {
		super(context, layoutResource, objects);
		this.voiceFragment = voiceFragment;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(this.voiceFragment.getActivity());
		TextView tv = (TextView) inflater.inflate(R.layout.spinner_ct, parent, false);

		tv.setText(this.getItem(position));

		// durationSpinner is read on every call, so it must be assigned before the drop-down
		// opens; onViewCreated does this. For example, with 10s selected, the row at position 1
		// turns blue.
		if(this.voiceFragment.durationSpinner.getSelectedItemPosition() == position){
			/* Highlight the currently selected entry */
			tv.setTextColor(ContextCompat.getColor(this.voiceFragment.getActivity(), R.color.my_blue));
		}

		return tv;
	}
}
