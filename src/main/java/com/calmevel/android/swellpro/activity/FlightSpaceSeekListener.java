/*
 * Keeps the route spacing in step with its arc slider, refreshing the label on each change and
 * rebuilding a ready route when the touch ends.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.view.SeekArc;
import com.calmevel.android.swellpro.view.SeekArcListener;
import com.calmevel.android.tta_pro.R;

class FlightSpaceSeekListener implements SeekArcListener {
    final FlightActivity activity;

    FlightSpaceSeekListener(FlightActivity activity) {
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
        // Progress is offset by 20 and scaled to tenths, so progress 0 gives 2.0 and progress 5
        // gives 2.5.
        activity.routeSpacing = (float) ((20 + progress)/10.0);
        activity.tvSpaceValue.setText(activity.getString(R.string.space) + activity.routeSpacing + "m");
    }
}
