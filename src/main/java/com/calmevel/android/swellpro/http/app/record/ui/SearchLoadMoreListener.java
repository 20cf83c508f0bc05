package com.calmevel.android.swellpro.http.app.record.ui;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b_2;

final class SearchLoadMoreListener implements b_2 {
    private final SearchActivity activity;

    /* package */ SearchLoadMoreListener(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Uses the current keyword, region filter, time filter and pageIndex, all read at call time.
     */
    @Override public void a(j refreshLayout) {
        activity.presenter.filterReportsMore(activity.currentKeyword, activity.regionFilter,
            activity.timeFilter, activity.pageIndex);
    }
}
