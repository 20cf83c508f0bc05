package com.calmevel.android.swellpro.fragment;

import android.view.View;

class ItemClickListener implements View.OnClickListener{
    final NormalSettingAdapter adapter;
    final int position;

    ItemClickListener(NormalSettingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }
    @Override
    public void onClick(View v) {

        // Selection, page, and title are updated before the adapter is told its data changed.
        adapter.owner.selected = position;
        adapter.owner.pager.selectPage(position);

        // titles needs an entry for every position that has an icon.
        adapter.owner.titleView.setText(adapter.owner.getString(adapter.owner.titles[position]));
        adapter.notifyDataSetChanged();
    }


}
