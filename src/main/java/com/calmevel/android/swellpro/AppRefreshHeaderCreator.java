package com.calmevel.android.swellpro;

import android.content.Context;

import com.calmevel.android.swellpro.http.app.record.ui.PathHistoryActivity;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Every refresh layout that gets no header of its own gets the app's pull-down header.
 */
class AppRefreshHeaderCreator implements DefaultRefreshHeaderCreator {
    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        return new PathHistoryActivity.ClassicsHeader(context);
    }
}
