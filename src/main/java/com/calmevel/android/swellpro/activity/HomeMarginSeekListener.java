/*
 * Maps the margin dial to metres in half-metre steps, shows the value, and rebuilds an already
 * generated route when the dial is released.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.config.AppFlags;

import com.calmevel.android.swellpro.view.SeekArc;
import com.calmevel.android.swellpro.view.SeekArcListener;
import com.calmevel.android.tta_pro.R;

class HomeMarginSeekListener implements SeekArcListener {
    private final HomeActivity activity;

    HomeMarginSeekListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onProgressChanged(SeekArc seekArc, int progress, boolean b) {
        // Casting to double before halving keeps the half, so progress 3 gives 1.5 m, not 1.
        // LayoutSwitchListener restores the dial with marginValue × 2, which is the exact inverse.
        activity.marginValue = (double) progress / 2;

        activity.marginText.setText(activity.getString(R.string.margin) + ":" + activity.marginValue + "m");
    }

    @Override
    public void onStartTrackingTouch(SeekArc seekArc) {

    }

    @Override
    public void onStopTrackingTouch(SeekArc seekArc) {
        // No route is rebuilt until one has been generated.
        if (AppFlags.routeGenerated)
            activity.refreshRoute();
    }
}
