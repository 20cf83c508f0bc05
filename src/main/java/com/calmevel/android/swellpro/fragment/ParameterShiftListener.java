/*
 * Switch listener that rewrites the fragment's sensitivity label from string resources: the
 * left-shift text when checked and the right-shift text when unchecked.
 */
package com.calmevel.android.swellpro.fragment;

import android.widget.CompoundButton;

import com.calmevel.android.swellpro.R;

class ParameterShiftListener implements CompoundButton.OnCheckedChangeListener {
    final ParameterFragment fragment;

    ParameterShiftListener(ParameterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isLeftShift) {
        // Only the label tracks the switch state here; nothing else on the fragment changes.
        if (isLeftShift) {
            fragment.sensitivityText.setText(fragment.getString(R.string.left_shift));
        } else {
            fragment.sensitivityText.setText(fragment.getString(R.string.right_shift));
        }
    }
}
