/*
 * Binds the second margin seek arc to activity.workMargin and workText. Releasing the arc replans
 * the route, but only while a route is being edited.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.view.SeekArc;
import com.calmevel.android.swellpro.view.SeekArcListener;
import com.calmevel.android.tta_pro.R;

class GoogleChinaMargin2SeekListener implements SeekArcListener {
    final GoogleChinaActivity activity;

    GoogleChinaMargin2SeekListener(GoogleChinaActivity activity) {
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
        // Progress is offset by 5 and divided by 10 to give metres, so progress 0 gives 0.5 m and
        // progress 15 gives 2.0 m.
        this.activity.workMargin = (float) (((double) (progress + 5)) / 10.0d);
        this.activity.workText.setText(this.activity.getString(R.string.margin2) + ":" + this.activity.workMargin + "m");
    }
}
