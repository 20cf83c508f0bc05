/*
 * Switch listener that swaps the fragment's content text and which of two layouts is shown:
 * checked shows the ksu layout and hides the pump layout, and unchecked does the reverse.
 */
package com.calmevel.android.swellpro.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.calmevel.android.swellpro.R;

class LiqToggleListener implements CompoundButton.OnCheckedChangeListener {
    final LiqFragment fragment;

    LiqToggleListener(LiqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isOpen) {
        // Each branch sets one layout to VISIBLE and the other to GONE, so exactly one of the two
        // is on screen afterwards.
        if (isOpen) {
            fragment.contentText.setText(fragment.getString(R.string.mu_control_open));
            fragment.ksuLayout.setVisibility(View.VISIBLE);
            fragment.pumpLayout.setVisibility(View.GONE);
        } else {
            fragment.contentText.setText((fragment.getString(R.string.mu_control_close)));
            fragment.pumpLayout.setVisibility(View.VISIBLE);
            fragment.ksuLayout.setVisibility(View.GONE);
        }
    }
}
