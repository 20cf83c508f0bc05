/*
 * Maps the spacing dial to metres with a 2 m minimum, shows the value, and rebuilds an already
 * generated route when the dial is released.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.config.AppFlags;

import com.calmevel.android.swellpro.view.SeekArc;
import com.calmevel.android.swellpro.view.SeekArcListener;
import com.calmevel.android.tta_pro.R;

class HomeSpaceSeekListener implements SeekArcListener {
    private final HomeActivity activity;

    HomeSpaceSeekListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onProgressChanged(SeekArc seekArc, int i, boolean b) {
        // The offset of 20 is added before converting to tenths, so progress 0 gives 2.0 m and
        // progress 30 gives 5.0 m.
        activity.spacingValue = (float) ((i + 20) / 10.0);
        activity.spacingText.setText(activity.getString(R.string.space) + activity.spacingValue + "m");
    }

    @Override
    public void onStartTrackingTouch(SeekArc seekArc) {

    }

    @Override
    public void onStopTrackingTouch(SeekArc seekArc) {
        // The route is rebuilt only after release, and only if a route already exists.
        if (AppFlags.routeGenerated)
            activity.refreshRoute();
    }
}
