package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.view.SeekArc;
import com.calmevel.android.swellpro.view.SeekArcListener;
import com.calmevel.android.tta_pro.R;

/**
 * Second margin arc. The label follows every step, while the route is rebuilt only on release when
 * a route is planned.
 */
class Margin2SeekListener implements SeekArcListener {

    private final FlightCheckActivity activity;

    Margin2SeekListener(FlightCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekArc seekArc) {

    }

    @Override
    public void onStopTrackingTouch(SeekArc seekArc) {
        if (AppFlags.routePlanned) {
            activity.planRoute();
        }
    }

    @Override
    public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
        // Steps are 0.1 m, offset by 0.5 m: progress 0 gives 0.5 m and progress 15 gives 2.0 m.
        activity.workMargin = (float) ((progress + 5) / 10.0);
        activity.workMarginText.setText(activity.getString(R.string.margin2) + ":" + activity.workMargin + "m");
    }
}
