/*
 * Marks the tapped row as selected in the flight-check block list and redraws the list; only the
 * adapter's selectedIndex changes.
 */
package com.calmevel.android.swellpro.activity;

import android.view.View;
import android.widget.AdapterView;

class FlightCheckAdapterItemClickListener implements AdapterView.OnItemClickListener {
    final FlightCheckActivity activity;

    FlightCheckAdapterItemClickListener(FlightCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        activity.blockAdapter.selectedIndex = position;
        // notifyDataSetChanged makes the adapter rebuild its rows so the new selection shows.
        activity.blockAdapter.notifyDataSetChanged();
    }
}
