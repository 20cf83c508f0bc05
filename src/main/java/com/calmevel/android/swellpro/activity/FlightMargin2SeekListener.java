/*
 * Keeps margin2 in step with its arc slider, refreshing the label on each change and rebuilding a
 * ready route when the touch ends.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.view.SeekArc;
import com.calmevel.android.swellpro.view.SeekArcListener;
import com.calmevel.android.tta_pro.R;

class FlightMargin2SeekListener implements SeekArcListener {
    final FlightActivity activity;

    FlightMargin2SeekListener(FlightActivity activity) {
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
        // Progress is offset by 5 and scaled to tenths, so progress 0 gives 0.5 and progress 15
        // gives 2.0.
        activity.margin2 = (float) ((5+progress)/10.0);
        activity.tvMargin2Value.setText(activity.getString(R.string.margin2) + ":" + activity.margin2 + "m");
    }
}
