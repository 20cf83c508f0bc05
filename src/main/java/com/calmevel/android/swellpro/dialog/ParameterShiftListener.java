/*
 * Switch listener that relabels a ParameterFragment's sensitivityText: checked shows the
 * left_shift string and unchecked shows right_shift. It only changes the label and sends nothing
 * to the drone.
 */
package com.calmevel.android.swellpro.dialog;

import android.widget.CompoundButton;

import com.calmevel.android.tta_pro.R;

class ParameterShiftListener implements CompoundButton.OnCheckedChangeListener {
    final ParameterFragment fragment;

    ParameterShiftListener(ParameterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.fragment.sensitivityText.setText(this.fragment.getString(R.string.left_shift));
        } else {
            this.fragment.sensitivityText.setText(this.fragment.getString(R.string.right_shift));
        }
    }
}
