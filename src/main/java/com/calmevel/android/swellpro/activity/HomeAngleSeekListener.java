/*
 * Tracks the angle dial: each progress change stores the raw integer value in the activity's
 * angleValue and relabels it in degrees. Releasing the dial rebuilds the route, but only once a
 * route has been generated.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.config.AppFlags;

import com.calmevel.android.swellpro.view.SeekArc;
import com.calmevel.android.swellpro.view.SeekArcListener;
import com.calmevel.android.tta_pro.R;

class HomeAngleSeekListener implements SeekArcListener {
    private final HomeActivity activity;

    HomeAngleSeekListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onProgressChanged(SeekArc seekArc, int progress, boolean b) {
        activity.angleValue = progress;
        activity.angleText.setText(activity.getString(R.string.angle) + activity.angleValue+"º");
    }

    @Override
    public void onStartTrackingTouch(SeekArc seekArc) {

    }

    /**
     * The route is rebuilt on release rather than on every progress step, so dragging the dial
     * only redraws the label.
     */
    @Override
    public void onStopTrackingTouch(SeekArc seekArc) {
        if (AppFlags.routeGenerated)
            activity.refreshRoute();
    }
}
