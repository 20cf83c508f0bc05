/*
 * Marks the tapped row as the point adapter's selected index, then asks the adapter to redraw so
 * the highlight moves to that row.
 */
package com.calmevel.android.swellpro.activity;

import android.view.View;
import android.widget.AdapterView;

class AdapterItemClickListener implements AdapterView.OnItemClickListener {
  private GoogleChinaActivity activity;

  AdapterItemClickListener(GoogleChinaActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.pointAdapter.selectedIndex = position;
    activity.pointAdapter.notifyDataSetChanged();
  }
}
