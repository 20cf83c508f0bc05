/*
 * Keeps the activity's route angle in step with an arc slider: each progress change stores the
 * value and refreshes the angle label, and lifting the finger rebuilds the route, but only once a
 * route is ready.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.view.SeekArc;
import com.calmevel.android.swellpro.view.SeekArcListener;
import com.calmevel.android.tta_pro.R;

class FlightAngleSeekListener implements SeekArcListener {

    final FlightActivity activity;

    FlightAngleSeekListener(FlightActivity activity) {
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
        // Progress is stored unscaled, so progress 45 gives an angle of 45.
        activity.routeAngle = progress;
        activity.tvAngleValue.setText(activity.getString(R.string.angle) + activity.routeAngle + "º");
    }
}
