/*
 * Delayed refresh work for search results. It calls the presenter's loadPageMore with the
 * activity's pageIndex, read at the time it runs.
 */
package com.calmevel.android.swellpro.http.app.record.ui;

final class SearchResetRunnable implements Runnable {
    private final SearchRefreshListener outer;

    /* package */ SearchResetRunnable(SearchRefreshListener outer) {
        this.outer = outer;
    }

    @Override public void run() {
        outer.activity.presenter.loadPageMore(outer.activity.pageIndex);
    }
}
