package com.calmevel.android.swellpro.activity;

import android.support.design.widget.TabLayout;
import android.widget.FrameLayout;

class FlightTabListener implements TabLayout.OnTabSelectedListener {
    final FrameLayout layout;
    final FlightActivity tab;

    FlightTabListener(FlightActivity flightTabHolder, FrameLayout frameLayout) {
        this.tab = flightTabHolder;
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
        // Only this callback acts. It stores the selected tab position (0 local, 1 online), then
        // rebuilds the list in layout.
        this.tab.blockSourceType = item.getPosition();
        this.tab.showBlockList(this.layout);
    }
}
