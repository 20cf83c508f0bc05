package com.calmevel.android.swellpro;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Sets up every refresh layout: the header height the app's header is drawn for (60 dp).
 */
class AppRefreshInitializer implements DefaultRefreshInitializer {
    @Override
    public void initialize(Context context, RefreshLayout layout) {
        layout.setHeaderHeight(60f);
    }
}
