/*
 * Switches the parameter panel when the selector changes. The selected position makes one of five
 * layouts visible, hides the other four and refreshes that parameter's label from the activity's
 * current value. Positions 0 to 4 map to spacing, angle, margin, margin2 and the extra layout, and
 * the position is also kept in selectedParamIndex.
 */
package com.calmevel.android.swellpro.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.calmevel.android.tta_pro.R;

class FlightLayoutSwitchListener implements AdapterView.OnItemSelectedListener {
    final FrameLayout marginLayout;
    final FrameLayout angleLayout;
    final FrameLayout spaceLayout;
    final FrameLayout margin2Layout;
    final FrameLayout extraLayout;
    final FlightActivity activity;

    FlightLayoutSwitchListener(FlightActivity activity, FrameLayout spaceLayout, FrameLayout angleLayout,
                          FrameLayout marginLayout, FrameLayout margin2Layout, FrameLayout extraLayout) {
        this.activity = activity;
        this.marginLayout = marginLayout;
        this.angleLayout = angleLayout;
        this.spaceLayout = spaceLayout;
        this.margin2Layout = margin2Layout;
        this.extraLayout = extraLayout;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stored before any branch, so a position outside 0 to 4 still updates selectedParamIndex
        // but leaves every layout's visibility unchanged.
        activity.selectedParamIndex = position;
        if (position == 0) {
            spaceLayout.setVisibility(View.VISIBLE);
            angleLayout.setVisibility(View.GONE);
            marginLayout.setVisibility(View.GONE);
            margin2Layout.setVisibility(View.GONE);
            extraLayout.setVisibility(View.GONE);
            // The spacing label has no colon: a spacing of 2.5 shows the space string followed by
            // 2.5m.
            activity.tvSpaceValue.setText(activity.getString(R.string.space) + activity.routeSpacing + "m");
        } else if (position == 1) {
            angleLayout.setVisibility(View.VISIBLE);
            spaceLayout.setVisibility(View.GONE);
            marginLayout.setVisibility(View.GONE);
            margin2Layout.setVisibility(View.GONE);
            extraLayout.setVisibility(View.GONE);
            // The angle is cast to int, so the label shows whole degrees only.
            activity.tvAngleValue.setText(activity.getString(R.string.angle) + (int) activity.routeAngle + "º");
        } else if (position == 2) {
            marginLayout.setVisibility(View.VISIBLE);
            angleLayout.setVisibility(View.GONE);
            spaceLayout.setVisibility(View.GONE);
            margin2Layout.setVisibility(View.GONE);
            extraLayout.setVisibility(View.GONE);
            // The margin and margin2 labels put a colon between the name and the value, unlike
            // spacing and angle.
            activity.tvMarginValue.setText(activity.getString(R.string.margin) + ":" + activity.margin + "m");
        } else if (position == 3) {
            margin2Layout.setVisibility(View.VISIBLE);
            angleLayout.setVisibility(View.GONE);
            spaceLayout.setVisibility(View.GONE);
            marginLayout.setVisibility(View.GONE);
            extraLayout.setVisibility(View.GONE);
            activity.tvMargin2Value.setText(activity.getString(R.string.margin2) + ":" + activity.margin2 + "m");
        } else if (position == 4) {
            // The extra layout has no label to refresh.
            extraLayout.setVisibility(View.VISIBLE);
            angleLayout.setVisibility(View.GONE);
            spaceLayout.setVisibility(View.GONE);
            marginLayout.setVisibility(View.GONE);
            margin2Layout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
