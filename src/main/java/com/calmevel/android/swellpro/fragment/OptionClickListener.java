/*
 * Handles a tap on one option row by storing its position as the selection, moving the pager to
 * it, updating the status label and redrawing the list.
 */
package com.calmevel.android.swellpro.fragment;

import android.view.View;

class OptionClickListener implements View.OnClickListener {

    final SeniorSettingAdapter owner;

    final int position;

    OptionClickListener(SeniorSettingAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.owner.owner.selectedIndex = this.position;
        this.owner.owner.pagerHelper.select(this.position);
        // The label is only updated when a status TextView is present.
        if (this.owner.owner.statusText != null)
            this.owner.owner.statusText.setText(this.owner.owner.getString(this.owner.owner.labelIds[this.position]));
        this.owner.notifyDataSetChanged();
    }
}
