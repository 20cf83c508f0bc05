/*
 * Receives distance updates from the smooth-moving map marker, logs each one and passes it to
 * StartReportRunnable.
 */
package com.calmevel.android.swellpro.http.app.record.ui;

import android.util.Log;

import com.amap.api.maps.utils.overlay.SmoothMoveMarker;

final class HistoryMoveListener implements SmoothMoveMarker.MoveListener {
    final HistoryDetailActivity activity;

    /* package */ HistoryMoveListener(HistoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override public void move(double distance) {
        Log.i("MY", "distance:  " + distance);
        // Widgets must be changed on the UI thread, so the check and the button update run through
        // runOnUiThread.
        activity.runOnUiThread(new StartReportRunnable(this, distance));
    }
}
