package com.calmevel.android.swellpro.activity;

import android.widget.FrameLayout;

class TabSelectionListener implements android.support.design.widget.ci {
    final GoogleChinaActivity activity;
    final FrameLayout layout;

    TabSelectionListener(GoogleChinaActivity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void a(android.support.design.widget.cn tab) {
        // The stored currentTab is compared against 0 by the list listeners to choose points or
        // blocks. The route list is then rebuilt in layout.
        this.activity.currentTab = tab.c();
        this.activity.populateRouteList(this.layout);
    }

    @Override
    public void b(android.support.design.widget.cn tab) {
    }

    @Override
    public void c(android.support.design.widget.cn tab) {
    }
}
