/*
 * Binds the spacing seek arc to activity.spacing and spacingText. Releasing the arc replans the
 * route while a route is being edited.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.view.SeekArc;
import com.calmevel.android.swellpro.view.SeekArcListener;
import com.calmevel.android.tta_pro.R;

class GoogleChinaSpaceSeekListener implements SeekArcListener {
    final GoogleChinaActivity activity;

    GoogleChinaSpaceSeekListener(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekArc seekArc) {
    }

    @Override
    public void onStopTrackingTouch(SeekArc seekArc) {
        if (com.calmevel.android.swellpro.config.AppFlags.editingRoute) {
            this.activity.planRoute();
        }
    }

    @Override
    public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
        // Progress is offset by 20 and divided by 10, so progress 0 gives the minimum of 2.0 m and
        // progress 30 gives 5.0 m.
        this.activity.spacing = (float) (((double) (progress + 20)) / 10.0d);
        this.activity.spacingText.setText(this.activity.getString(R.string.space) + this.activity.spacing + "m");
    }
}
