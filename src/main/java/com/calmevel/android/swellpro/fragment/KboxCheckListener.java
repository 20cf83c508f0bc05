/*
 * Shows one of two KBOX update state strings on the fragment's label, depending on whether the
 * switch is on or off; it writes no parameter.
 */
package com.calmevel.android.swellpro.fragment;

import android.widget.CompoundButton;

import com.calmevel.android.swellpro.R;

class KboxCheckListener implements CompoundButton.OnCheckedChangeListener {

    final KboxFragment owner;

    KboxCheckListener(KboxFragment owner) {
        this.owner = owner;
    }

    public void onCheckedChanged(CompoundButton bn, boolean isEnabled) {
        if (isEnabled) {
            this.owner.kboxStateText.setText(this.owner.getString(R.string.kbox_update_state));
            return;
        }
        this.owner.kboxStateText.setText(this.owner.getString(R.string.kbox_update_state_c));
    }
}
