/*
 * Copies a spinner's chosen position into the report dialog's selectedMode field and does nothing
 * else. When the selection is cleared, the last stored value stays in place.
 */
package com.calmevel.android.swellpro.dialog;

import android.view.View;
import android.widget.AdapterView;

class ReportSelectionListener implements AdapterView.OnItemSelectedListener {

	final private ReportDialogFragment reportDialogFragment;

	ReportSelectionListener(ReportDialogFragment reportDialogFragment) {
		this.reportDialogFragment = reportDialogFragment;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.reportDialogFragment.selectedMode = position;
    }

    public void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback
    }
}
