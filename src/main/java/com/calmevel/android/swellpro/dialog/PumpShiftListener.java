/*
 * Switch listener that relabels a PumpFragment's sensitivityView: checked shows the left_shift
 * string and unchecked shows right_shift. Only the label changes; nothing is sent to the drone.
 */
package com.calmevel.android.swellpro.dialog;

import android.widget.CompoundButton;

import com.calmevel.android.tta_pro.R;

class PumpShiftListener implements CompoundButton.OnCheckedChangeListener {
    final PumpFragment fragment;

    PumpShiftListener(PumpFragment pumpFragment) {
        this.fragment = pumpFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.fragment.sensitivityView.setText(this.fragment.getString(R.string.left_shift));
        } else {
            this.fragment.sensitivityView.setText(this.fragment.getString(R.string.right_shift));
        }
    }
}
