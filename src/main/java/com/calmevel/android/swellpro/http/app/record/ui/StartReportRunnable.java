/*
 * Runs on the UI thread for each marker distance update and resets the detail screen's start
 * button once the distance is zero.
 */
package com.calmevel.android.swellpro.http.app.record.ui;

import com.calmevel.android.swellpro.R;

final class StartReportRunnable implements Runnable {
    private final HistoryMoveListener outer;
    private final double distance;

    /* package */ StartReportRunnable(HistoryMoveListener outer, double distance) {
        this.outer = outer;
        this.distance = distance;
    }

    @Override public void run() {
        // Only an exact 0.0 matches. In that case moveState becomes 3 and the button label is set
        // to the report_start string.
        if (distance == 0.000000) {
            outer.activity.moveState = 3;
            outer.activity.moveStartButton.setText(outer.activity.getString(R.string.report_start));
        }
    }
}
