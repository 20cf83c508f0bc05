/*
 * Switches which of five parameter panels is visible when a spinner item is chosen, and refreshes
 * the chosen panel's label from the activity's stored value. Positions 0 to 4 select spacing,
 * angle, margin, second margin and extra, in that order. After each handled selection exactly one
 * panel is VISIBLE and the other four are GONE. A position outside 0–4 changes nothing and leaves
 * the previous panel shown.
 */
package com.calmevel.android.swellpro.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.calmevel.android.tta_pro.R;

class LayoutSwitchListener implements AdapterView.OnItemSelectedListener {

    private FrameLayout layoutSpace;
    private FrameLayout layoutAngle;

    private FrameLayout layoutMargin;
    private FrameLayout layoutMargin2;
    private FrameLayout layoutExtra;
    private final HomeActivity activity;

    LayoutSwitchListener(HomeActivity homeActivity, FrameLayout layoutSpace
    , FrameLayout layoutAngle, FrameLayout layoutMargin
    , FrameLayout layoutMargin2, FrameLayout layoutExtra) {
        this.activity = homeActivity;
        this.layoutSpace = layoutSpace;
        this.layoutAngle = layoutAngle;
        this.layoutMargin = layoutMargin;
        this.layoutMargin2 = layoutMargin2;
        this.layoutExtra = layoutExtra;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            layoutSpace.setVisibility(View.VISIBLE);
            layoutAngle.setVisibility(View.GONE);
            layoutMargin.setVisibility(View.GONE);
            layoutMargin2.setVisibility(View.GONE);
            layoutExtra.setVisibility(View.GONE);
            // Rebuilds the label from the last stored spacing, using the same format as
            // HomeSpaceSeekListener.
            activity.spacingText.setText(activity.getString(R.string.space) + activity.spacingValue + "m");
        } else if (position == 1) {
            layoutAngle.setVisibility(View.VISIBLE);
            layoutSpace.setVisibility(View.GONE);
            layoutMargin.setVisibility(View.GONE);
            layoutMargin2.setVisibility(View.GONE);
            layoutExtra.setVisibility(View.GONE);
            // The int cast drops any fraction, so the label shows whole degrees, matching the
            // integer progress that HomeAngleSeekListener stores.
            activity.angleText.setText(activity.getString(R.string.angle) + (int) activity.angleValue + "º");
        } else if (position == 2) {
            layoutMargin.setVisibility(View.VISIBLE);
            layoutAngle.setVisibility(View.GONE);
            layoutSpace.setVisibility(View.GONE);
            layoutMargin2.setVisibility(View.GONE);
            layoutExtra.setVisibility(View.GONE);
            activity.marginText.setText(activity.getString(R.string.margin) + ":" + activity.marginValue + "m");
            // Moves the margin dial back to the stored value with progress = marginValue × 2, the
            // inverse of HomeMarginSeekListener's halving; for example, 1.5 m sets progress 3.
            activity.marginSeek.setProgress((int)(activity.marginValue*2));
        } else if (position == 3) {
            layoutMargin2.setVisibility(View.VISIBLE);
            layoutAngle.setVisibility(View.GONE);
            layoutSpace.setVisibility(View.GONE);
            layoutMargin.setVisibility(View.GONE);
            layoutExtra.setVisibility(View.GONE);
            // Unlike the margin panel, only the second margin's label is refreshed here; its dial
            // position is not set.
            activity.margin2Text.setText(activity.getString(R.string.margin2) + ":" + activity.margin2Value + "m");
        } else if (position == 4) {
            // The extra panel has no label to refresh.
            layoutExtra.setVisibility(View.VISIBLE);
            layoutAngle.setVisibility(View.GONE);
            layoutSpace.setVisibility(View.GONE);
            layoutMargin.setVisibility(View.GONE);
            layoutMargin2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
