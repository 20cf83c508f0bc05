package com.calmevel.android.swellpro.http.app.record.ui;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.d_2;

final class PathRefreshListener implements d_2 {
    final PathHistoryActivity activity;

    /* package */ PathRefreshListener(PathHistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * The reload runs 2000 ms later on the layout's view, not immediately.
     */
    @Override public void b(j refreshLayout) {
        refreshLayout.getLayout().postDelayed(new PathDelayedResetRunnable(this), 2000);
    }
}
