/*
 * Writes the date a CustomDatePicker reports into the TextView it was built with, so that label
 * shows the picked date.
 */
package com.calmevel.android.swellpro.adapter;

import android.widget.TextView;

import com.calmevel.android.swellpro.view.CustomDatePicker;

class DropDownDateListener implements CustomDatePicker.OnDateSelectListener {
    final TextView target;

    DropDownDateListener(TextView target) {
        this.target = target;
    }

    @Override
    public void onDateSelected(String date) {
        target.setText(date);
    }
}
