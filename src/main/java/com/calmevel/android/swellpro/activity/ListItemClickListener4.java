package com.calmevel.android.swellpro.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Marks the tapped row as selected in the adapter and redraws so the highlight moves.
 */
class ListItemClickListener4 implements AdapterView.OnItemClickListener {
    final FlightActivity activity;

    ListItemClickListener4(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.pointListAdapter.selectedIndex = position;
        activity.pointListAdapter.notifyDataSetChanged();
    }

}
