/*
 * Handles a tap on one row of the senior mode list. The row's fixed position is stored as
 * selectedIndex, passed to the pager helper and used to pick a title from textIds; then the
 * adapter is refreshed.
 */
package com.calmevel.android.swellpro.dialog;

import android.view.View;

class SeniorItemClickListener implements View.OnClickListener {

	final private SeniorFragment.ModeAdapter modeAdapter;

	private final int position;

	SeniorItemClickListener(SeniorFragment.ModeAdapter modeAdapter, int position) {
		this.modeAdapter = modeAdapter;
		this.position = position;
	}

	@Override
    public void onClick(View view) {
        modeAdapter.fragment.selectedIndex = position;
        modeAdapter.fragment.pagerHelper.selectItem(position);
        // The title step is skipped when no title view was supplied.
        if (modeAdapter.fragment.titleView != null) {
            modeAdapter.fragment.titleView.setText(modeAdapter.fragment.getString(modeAdapter.fragment.textIds[position].intValue()));
        }
        modeAdapter.notifyDataSetChanged();
    }
}
