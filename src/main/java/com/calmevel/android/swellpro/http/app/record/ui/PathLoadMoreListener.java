package com.calmevel.android.swellpro.http.app.record.ui;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b_2;

final class PathLoadMoreListener implements b_2 {
    private final PathHistoryActivity activity;

    /* package */ PathLoadMoreListener(PathHistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads pageIndex at call time, so the page loaded is whatever the activity holds then.
     */
    @Override public void a(j refreshLayout) {
        activity.presenter.loadPage(activity.pageIndex);
    }
}
