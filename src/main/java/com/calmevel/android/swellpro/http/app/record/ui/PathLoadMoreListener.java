/*
 * Load-more callback for the path list's refresh layout; it requests the page at the activity's
 * pageIndex from the presenter.
 */
package com.calmevel.android.swellpro.http.app.record.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

final class PathLoadMoreListener implements OnLoadMoreListener {
    private final PathHistoryActivity activity;

    /* package */ PathLoadMoreListener(PathHistoryActivity activity) {
        this.activity = activity;
    }

    @Override public void onLoadMore(RefreshLayout refreshLayout) {
        // pageIndex is read when the callback fires, so the value the activity last stored decides
        // which page loads.
        activity.presenter.loadPage(activity.pageIndex);
    }
}
