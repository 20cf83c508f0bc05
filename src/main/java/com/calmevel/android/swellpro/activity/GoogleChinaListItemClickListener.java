/*
 * Marks the tapped row as the adapter's selectedIndex and calls notifyDataSetChanged, so the list
 * redraws with the new selection. droneHolder's selection is not changed here.
 */
package com.calmevel.android.swellpro.activity;

import android.view.View;
import android.widget.AdapterView;

class GoogleChinaListItemClickListener implements AdapterView.OnItemClickListener {
    final GoogleChinaActivity activity;

    GoogleChinaListItemClickListener(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        this.activity.pointAdapter.selectedIndex = index;
        this.activity.pointAdapter.notifyDataSetChanged();
    }
}
