/*
 * Rebuilds the home block list whenever a tab is chosen, storing the tab position in the
 * activity's listMode first; reselecting or leaving a tab does nothing.
 */
package com.calmevel.android.swellpro.activity;

import android.support.design.widget.TabLayout;
import android.widget.FrameLayout;

class HomeBlockTabListener implements TabLayout.OnTabSelectedListener {
    final HomeBlockClickListener homeBlockClickListener;
    final FrameLayout frameLayout;
    HomeBlockTabListener(HomeBlockClickListener flightBlockClickListener, FrameLayout flightFrameLayout) {
        homeBlockClickListener = flightBlockClickListener;
        frameLayout = flightFrameLayout;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions follow the order in which HomeBlockClickListener adds the tabs: 0 is local and
        // 1 is online.
        homeBlockClickListener.activity.listMode = tab.getPosition();
        homeBlockClickListener.activity.setupListView(frameLayout);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
