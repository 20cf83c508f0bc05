package com.calmevel.android.swellpro.activity;

import android.widget.FrameLayout;

/**
 * Records the selected tab position and reloads the route list into the layout. The other two
 * callbacks do nothing.
 */
class TabSelectionListener2 implements android.support.design.widget.ci {
    final HomeActivity home;
    final FrameLayout layout;

    TabSelectionListener2(HomeActivity homeActivity, FrameLayout frameLayout) {
        this.home = homeActivity;
        this.layout = frameLayout;
    }

    @Override
    public void a(android.support.design.widget.cn tab) {
        this.home.tabPosition = tab.c();
        this.home.loadRouteList(this.layout);
    }

    @Override
    public void b(android.support.design.widget.cn tab) {
    }

    @Override
    public void c(android.support.design.widget.cn tab) {
    }
}
