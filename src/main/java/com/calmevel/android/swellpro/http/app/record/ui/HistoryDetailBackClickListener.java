/*
 * Click handler that sends a tap to the detail activity's onBackPressed, the same handling the
 * system back key triggers.
 */
package com.calmevel.android.swellpro.http.app.record.ui;

import android.view.View;

final class HistoryDetailBackClickListener implements View.OnClickListener {
    private final HistoryDetailActivity activity;

    /* package */ HistoryDetailBackClickListener(HistoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.onBackPressed();
    }
}
