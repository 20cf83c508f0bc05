package com.calmevel.android.swellpro.http.app.record.ui;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.d_2;

final class SearchRefreshListener implements d_2 {
    final SearchActivity activity;

    /* package */ SearchRefreshListener(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * The reload runs 2000 ms later on the layout's view.
     */
    @Override public void b(j refreshLayout) {
        refreshLayout.getLayout().postDelayed(new SearchResetRunnable(this), 2000);
    }
}
