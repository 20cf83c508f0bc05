/*
 * Records the tapped row as the adapter's selectedIndex and calls notifyDataSetChanged, so the
 * list redraws with the new selection.
 */
package com.calmevel.android.swellpro.activity;

import android.view.View;
import android.widget.AdapterView;

class HomeListItemClickListener implements AdapterView.OnItemClickListener {
    final HomeActivity activity;

    HomeListItemClickListener(HomeActivity context) {
        this.activity = context;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.pointAdapter.selectedIndex = position;
        this.activity.pointAdapter.notifyDataSetChanged();
    }
}
