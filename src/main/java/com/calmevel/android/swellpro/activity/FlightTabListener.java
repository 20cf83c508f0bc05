/*
 * When a tab is selected, stores its position in the activity's blockSource and then calls the
 * activity's selectTab with the given FrameLayout. Unselect and reselect do nothing.
 */
package com.calmevel.android.swellpro.activity;

import android.support.design.widget.TabLayout;
import android.widget.FrameLayout;

class FlightTabListener implements TabLayout.OnTabSelectedListener {
    final FrameLayout layout;
    final FlightCheckResetListener tab;

    FlightTabListener(FlightCheckResetListener flightTabHolder, FrameLayout frameLayout) {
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
        // blockSource is written first, so it already holds the new position when selectTab is
        // called.
        this.tab.activity.blockSource = item.getPosition();
        this.tab.activity.selectTab(this.layout);
    }
}
