/*
 * Click handler that reloads the path list from page 0 at once. It makes the same presenter call
 * that pull-to-refresh makes after its delay.
 */
package com.calmevel.android.swellpro.http.app.record.ui;

import android.view.View;

final class PathResetClickListener implements View.OnClickListener {
    private final PathHistoryActivity activity;

    /* package */ PathResetClickListener(PathHistoryActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        activity.presenter.loadPageMore(0);
    }
}
