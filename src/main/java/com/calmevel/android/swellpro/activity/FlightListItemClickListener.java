/*
 * Stores the tapped row position as the point adapter's selectedIndex and asks the list to redraw;
 * a tap does nothing else.
 */
package com.calmevel.android.swellpro.activity;

import android.view.View;
import android.widget.AdapterView;

class FlightListItemClickListener implements AdapterView.OnItemClickListener {
    final FlightActivity activity;

    FlightListItemClickListener(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.pointListAdapter.selectedIndex = position;
        activity.pointListAdapter.notifyDataSetChanged();
    }

}
