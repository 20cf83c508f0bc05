/*
 * Spinner selection handler that shows one of five settings panels (spacing, angle, obstacle
 * margin, work margin, block) and hides the other four, chosen by the selected position. For
 * positions 0 to 3 it also refreshes the matching label from the activity's current value, so the
 * label is up to date as soon as its panel appears.
 */
package com.calmevel.android.swellpro.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.calmevel.android.tta_pro.R;

class ItemVisibilitySelectedListener implements AdapterView.OnItemSelectedListener {

    private final FlightCheckActivity activity;
    private final FrameLayout spaceLayout;
    private final FrameLayout angleLayout;
    private final FrameLayout marginLayout;
    private final FrameLayout margin2Layout;
    private final FrameLayout blockLayout;

    ItemVisibilitySelectedListener(FlightCheckActivity activity, FrameLayout spaceLayout,
                                   FrameLayout angleLayout, FrameLayout marginLayout,
                                   FrameLayout margin2Layout, FrameLayout blockLayout) {
        this.activity = activity;
        this.spaceLayout = spaceLayout;
        this.angleLayout = angleLayout;
        this.marginLayout = marginLayout;
        this.margin2Layout = margin2Layout;
        this.blockLayout = blockLayout;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions map to panels in order: 0 spacing, 1 angle, 2 margin, 3 second margin, 4
        // block. Any other position changes nothing.
        if (position == 0) {
            spaceLayout.setVisibility(View.VISIBLE);
            angleLayout.setVisibility(View.GONE);
            marginLayout.setVisibility(View.GONE);
            margin2Layout.setVisibility(View.GONE);
            blockLayout.setVisibility(View.GONE);
            // The space string is followed directly by the value and m with no separator, unlike
            // the two margin labels, which insert a colon.
            activity.spacingText.setText(activity.getString(R.string.space) + activity.spacing + "m");
        } else if (position == 1) {
            angleLayout.setVisibility(View.VISIBLE);
            spaceLayout.setVisibility(View.GONE);
            marginLayout.setVisibility(View.GONE);
            margin2Layout.setVisibility(View.GONE);
            blockLayout.setVisibility(View.GONE);
            // The cast truncates, so a routeAngle of 37.8 shows as 37 followed by the degree sign.
            activity.angleText.setText(activity.getString(R.string.angle) + (int) activity.routeAngle + "º");
        } else if (position == 2) {
            marginLayout.setVisibility(View.VISIBLE);
            angleLayout.setVisibility(View.GONE);
            spaceLayout.setVisibility(View.GONE);
            margin2Layout.setVisibility(View.GONE);
            blockLayout.setVisibility(View.GONE);
            activity.marginText.setText(activity.getString(R.string.margin) + ":" + activity.obstacleMargin + "m");
        } else if (position == 3) {
            margin2Layout.setVisibility(View.VISIBLE);
            angleLayout.setVisibility(View.GONE);
            spaceLayout.setVisibility(View.GONE);
            marginLayout.setVisibility(View.GONE);
            blockLayout.setVisibility(View.GONE);
            activity.workMarginText.setText(activity.getString(R.string.margin2) + ":" + activity.workMargin + "m");
        } else if (position == 4) {
            // The block panel has no label to refresh, unlike the other four cases.
            blockLayout.setVisibility(View.VISIBLE);
            angleLayout.setVisibility(View.GONE);
            spaceLayout.setVisibility(View.GONE);
            marginLayout.setVisibility(View.GONE);
            margin2Layout.setVisibility(View.GONE);
        }
    }

    /**
     * When nothing is selected, the current panel visibility stays as it is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
