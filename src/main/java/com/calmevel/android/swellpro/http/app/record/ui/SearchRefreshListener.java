/*
 * Pull-to-refresh callback for search results. It posts a SearchResetRunnable on the layout's
 * view, to run 2000 milliseconds later.
 */
package com.calmevel.android.swellpro.http.app.record.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

final class SearchRefreshListener implements OnRefreshListener {
    final SearchActivity activity;

    /* package */ SearchRefreshListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new SearchResetRunnable(this), 2000);
    }
}
