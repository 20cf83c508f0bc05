package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.view.SeekArc;
import com.calmevel.android.swellpro.view.SeekArcListener;
import com.calmevel.android.tta_pro.R;

class GoogleChinaMarginSeekListener implements SeekArcListener {
    final GoogleChinaActivity activity;

    GoogleChinaMarginSeekListener(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekArc seekArc) {
    }

    @Override
    public void onStopTrackingTouch(SeekArc seekArc) {
        // Like the other arcs, the route is recalculated once on release while a route is edited.
        if (com.calmevel.android.swellpro.config.AppFlags.editingRoute) {
            this.activity.planRoute();
        }
    }

    @Override
    public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
        // The obstacle margin moves in half metres, the inverse of the block loader's margin * 2.
        this.activity.barrierMargin = progress / 2.0d;
        this.activity.barrierText.setText(String.format("%s:%sm", this.activity.getString(R.string.margin), this.activity.barrierMargin));
    }
}
