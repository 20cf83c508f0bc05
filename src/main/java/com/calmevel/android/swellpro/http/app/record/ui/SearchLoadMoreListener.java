/*
 * Load-more callback for the search results list; it asks the presenter for another filtered page.
 */
package com.calmevel.android.swellpro.http.app.record.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

final class SearchLoadMoreListener implements OnLoadMoreListener {
    private final SearchActivity activity;

    /* package */ SearchLoadMoreListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override public void onLoadMore(RefreshLayout refreshLayout) {
        // The keyword, region filter, time filter and pageIndex are all read from the activity
        // when the callback fires.
        activity.presenter.filterReportsMore(activity.currentKeyword, activity.regionFilter,
            activity.timeFilter, activity.pageIndex);
    }
}
