/*
 * Binds the angle seek arc to activity.angle. Each progress change stores the value and updates
 * angleText, and releasing the arc replans the route while a route is being edited.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.view.SeekArc;
import com.calmevel.android.swellpro.view.SeekArcListener;
import com.calmevel.android.tta_pro.R;

class GoogleChinaAngleSeekListener implements SeekArcListener {
    final GoogleChinaActivity activity;

    GoogleChinaAngleSeekListener(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekArc seekArc) {
    }

    @Override
    public void onStopTrackingTouch(SeekArc seekArc) {
        // Replanning waits for touch release, so it runs once per drag rather than once per step.
        if (com.calmevel.android.swellpro.config.AppFlags.editingRoute) {
            this.activity.planRoute();
        }
    }

    @Override
    public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
        // Progress maps one-to-one to degrees; progress 45 gives 45.0 and the label shows 45.0º.
        this.activity.angle = (float) progress;
        this.activity.angleText.setText(this.activity.getString(R.string.angle) + this.activity.angle + "\u00ba");
    }
}
