/*
 * Maps the second margin dial to metres, shows the value, and rebuilds an already generated route
 * when the dial is released.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.config.AppFlags;

import com.calmevel.android.swellpro.view.SeekArc;
import com.calmevel.android.swellpro.view.SeekArcListener;
import com.calmevel.android.tta_pro.R;

class HomeMargin2SeekListener implements SeekArcListener {
    private final HomeActivity activity;

    HomeMargin2SeekListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onProgressChanged(SeekArc seekArc, int progress, boolean b) {
        // Progress is shifted by 5 and divided by 10, so progress 0 gives 0.5 m and 15 gives 2.0
        // m. The division is done in double before the result is narrowed to float.
        activity.margin2Value = (float) ((progress + 5) / 10.0);

        activity.margin2Text.setText(activity.getString(R.string.margin2) + ":" + activity.margin2Value + "m");
    }

    @Override
    public void onStartTrackingTouch(SeekArc seekArc) {

    }

    @Override
    public void onStopTrackingTouch(SeekArc seekArc) {
        // The route is rebuilt only when AppFlags.routeGenerated is set, so adjusting the dial
        // before a route exists just updates the value.
        if (AppFlags.routeGenerated) {
            activity.refreshRoute();
        }
    }

}
