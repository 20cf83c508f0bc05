/*
 * Keeps the margin in step with its arc slider, refreshing the label on each change and rebuilding
 * a ready route when the touch ends.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.view.SeekArc;
import com.calmevel.android.swellpro.view.SeekArcListener;
import com.calmevel.android.tta_pro.R;

class FlightMarginSeekListener implements SeekArcListener {
    final FlightActivity activity;

    FlightMarginSeekListener(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekArc seekArc) {
        if (activity.isRouteReady) activity.recalculateRoute();
    }

    @Override
    public void onStartTrackingTouch(SeekArc seekArc) {
    }

    @Override
    public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
        // Each step is half a metre: progress 0 gives 0.0 and progress 7 gives 3.5.
        activity.margin = (double) (progress / 2.0);
        activity.tvMarginValue.setText(activity.getString(R.string.margin) + ":" + activity.margin + "m");
    }
}
