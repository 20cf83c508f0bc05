/*
 * Stores the selected tab's position in FlightCheckActivity.blockSource and then calls selectTab
 * with the frame layout given at construction.
 */
package com.calmevel.android.swellpro.activity;

import android.support.design.widget.TabLayout;
import android.widget.FrameLayout;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final FlightCheckActivity activity;
    final FrameLayout layout;

    TabSelectedListener(FlightCheckActivity activity, FrameLayout frameLayout) {
        this.activity = activity;
        this.layout = frameLayout;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions are zero-based, so the first tab stores 0.
        this.activity.blockSource = tab.getPosition();
        this.activity.selectTab(this.layout);
    }

    /**
     * Unselect and reselect do nothing, so tapping the current tab again does not rerun selectTab.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
