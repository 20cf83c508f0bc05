/*
 * Work that PathRefreshListener posts after its delay; it asks the path history presenter to
 * reload from page 0.
 */
package com.calmevel.android.swellpro.http.app.record.ui;

final class PathDelayedResetRunnable implements Runnable {
    private final PathRefreshListener outer;

    /* package */ PathDelayedResetRunnable(PathRefreshListener outer) {
        this.outer = outer;
    }

    @Override public void run() {
        outer.activity.presenter.loadPageMore(0);
    }
}
