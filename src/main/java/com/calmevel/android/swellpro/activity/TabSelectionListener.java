/*
 * Switches the block list between sources when a tab is chosen. The tab position becomes
 * activity.blockSource, where 0 means the local DAO list in the list listeners. setupList then
 * rebuilds the list inside the given layout. Unselecting or reselecting a tab does nothing.
 */
package com.calmevel.android.swellpro.activity;

import android.widget.FrameLayout;

class TabSelectionListener implements android.support.design.widget.TabLayout.OnTabSelectedListener {
    final GoogleChinaActivity activity;
    final FrameLayout layout;

    TabSelectionListener(GoogleChinaActivity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onTabSelected(android.support.design.widget.TabLayout.Tab tab) {
        this.activity.blockSource = tab.getPosition();
        this.activity.setupList(this.layout);
    }

    @Override
    public void onTabUnselected(android.support.design.widget.TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(android.support.design.widget.TabLayout.Tab tab) {
    }
}
