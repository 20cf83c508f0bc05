/*
 * Handles a tap on one row of the normal settings list. The row's fixed position becomes
 * selectedIndex and is passed to the pager. The title is set from titleIds at that position, so
 * the position must be a valid index there. Finally the list adapter is refreshed.
 */
package com.calmevel.android.swellpro.dialog;

import android.view.View;

class NormalItemClickListener implements View.OnClickListener {

	private final NormalFragment.SettingAdapter settingAdapter;
	private final int position;

	NormalItemClickListener(NormalFragment.SettingAdapter settingAdapter, int position) {
		this.settingAdapter = settingAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		this.settingAdapter.fragment.selectedIndex = position;
		this.settingAdapter.fragment.pagerAdapter.selectItem(position);
		settingAdapter.fragment.titleView.setText(settingAdapter.fragment.getString(settingAdapter.fragment.titleIds[position].intValue()));
		this.settingAdapter.notifyDataSetChanged();
	}
}
