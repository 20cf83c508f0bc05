/*
 * When a tab is selected, its position is stored in HomeActivity.listMode and the list in the
 * given frame is rebuilt through setupListView. Unselecting or reselecting a tab does nothing.
 */
package com.calmevel.android.swellpro.activity;

import android.widget.FrameLayout;

class HomeTabSelectionListener implements android.support.design.widget.TabLayout.OnTabSelectedListener {
    final HomeActivity home;
    final FrameLayout layout;

    HomeTabSelectionListener(HomeActivity homeActivity, FrameLayout frameLayout) {
        this.home = homeActivity;
        this.layout = frameLayout;
    }

    @Override
    public void onTabSelected(android.support.design.widget.TabLayout.Tab tab) {
        this.home.listMode = tab.getPosition();
        this.home.setupListView(this.layout);
    }

    @Override
    public void onTabUnselected(android.support.design.widget.TabLayout.Tab tab) {
    }

    /**
     * Tapping the current tab again does not rebuild the list.
     */
    @Override
    public void onTabReselected(android.support.design.widget.TabLayout.Tab tab) {
    }
}
