/*
 * Click handler that closes the path history screen by calling finish directly, without going
 * through onBackPressed.
 */
package com.calmevel.android.swellpro.http.app.record.ui;

import android.view.View;

final class PathBackClickListener implements View.OnClickListener {
    private final PathHistoryActivity activity;

    /* package */ PathBackClickListener(PathHistoryActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        activity.finish();
    }
}
