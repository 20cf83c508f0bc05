/*
 * Pull-to-refresh callback for the path list. Instead of loading at once, it posts a
 * PathDelayedResetRunnable on the layout's view.
 */
package com.calmevel.android.swellpro.http.app.record.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

final class PathRefreshListener implements OnRefreshListener {
    final PathHistoryActivity activity;

    /* package */ PathRefreshListener(PathHistoryActivity activity) {
        this.activity = activity;
    }

    @Override public void onRefresh(RefreshLayout refreshLayout) {
        // After 2000 milliseconds, which is two seconds after the pull, the runnable reloads page
        // 0.
        refreshLayout.getLayout().postDelayed(new PathDelayedResetRunnable(this), 2000);
    }
}
