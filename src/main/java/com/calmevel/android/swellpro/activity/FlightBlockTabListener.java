package com.calmevel.android.swellpro.activity;

import android.support.design.widget.TabLayout;
import android.widget.FrameLayout;

/**
 * FlightActivity's block tabs: the tab chosen (0 local, 1 online) becomes blockSourceType and
 * the list in layout is rebuilt from that source.
 */
class FlightBlockTabListener implements TabLayout.OnTabSelectedListener {
    final FrameLayout layout;
    final FlightActivity activity;

    FlightBlockTabListener(FlightActivity activity, FrameLayout frameLayout) {
        this.activity = activity;
        this.layout = frameLayout;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab item) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab item) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab item) {
        this.activity.blockSourceType = item.getPosition();
        this.activity.showBlockList(this.layout);
    }
}
