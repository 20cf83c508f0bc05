package com.calmevel.android.swellpro.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the tapped row position as the adapter's selectedIndex and redraws the list, so the rows
 * are rebound with that selection.
 */
class HomeItemClickListener implements AdapterView.OnItemClickListener {
    final HomeActivity activity;

    HomeItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        this.activity.pointAdapter.selectedIndex = pos;
        this.activity.pointAdapter.notifyDataSetChanged();
    }
}
