/*
 * Records the tapped row as blockAdapter's selectedIndex and calls notifyDataSetChanged, so the
 * list redraws with the new selection. No other action is taken on a tap.
 */
package com.calmevel.android.swellpro.activity;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    private final FlightCheckActivity activity;

    ListItemClickListener(FlightCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.blockAdapter.selectedIndex = position;
        activity.blockAdapter.notifyDataSetChanged();
    }
}
