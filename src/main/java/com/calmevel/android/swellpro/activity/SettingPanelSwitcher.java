/*
 * Shows one of five settings panels for the selected spinner position and refreshes that panel's
 * label from the activity's current value. Positions 0 to 4 pick the spacing, angle, barrier
 * margin, work margin and extra panels. Each branch makes its own panel visible and hides the
 * other four. Values are only read here, never changed.
 */
package com.calmevel.android.swellpro.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.calmevel.android.tta_pro.R;

class SettingPanelSwitcher implements AdapterView.OnItemSelectedListener {
    final GoogleChinaActivity activity;
    /**
     * The five panels are given by the creator and held for the listener's lifetime. After any
     * selection from 0 to 4, exactly one of them is visible.
     */
    final FrameLayout layoutSpace;
    final FrameLayout layoutAngle;
    final FrameLayout layoutMargin;
    final FrameLayout layoutMargin2;
    final FrameLayout layoutExtra;

    SettingPanelSwitcher(GoogleChinaActivity activity, FrameLayout layoutSpace, FrameLayout layoutAngle, FrameLayout layoutMargin, FrameLayout layoutMargin2, FrameLayout layoutExtra) {
        this.activity = activity;
        this.layoutSpace = layoutSpace;
        this.layoutAngle = layoutAngle;
        this.layoutMargin = layoutMargin;
        this.layoutMargin2 = layoutMargin2;
        this.layoutExtra = layoutExtra;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The spacing label is rebuilt from activity.spacing in the same format
        // GoogleChinaSpaceSeekListener uses, for example 5.0m after the space string.
        if (i == 0) {
            this.layoutSpace.setVisibility(View.VISIBLE);
            this.layoutAngle.setVisibility(View.GONE);
            this.layoutMargin.setVisibility(View.GONE);
            this.layoutMargin2.setVisibility(View.GONE);
            this.layoutExtra.setVisibility(View.GONE);
            this.activity.spacingText.setText(this.activity.getString(R.string.space) + this.activity.spacing + "m");
        } else if (i == 1) {
            this.layoutAngle.setVisibility(View.VISIBLE);
            this.layoutSpace.setVisibility(View.GONE);
            this.layoutMargin.setVisibility(View.GONE);
            this.layoutMargin2.setVisibility(View.GONE);
            this.layoutExtra.setVisibility(View.GONE);
            // The angle is shown truncated to an int here, e.g. 45º, while GoogleChinaAngleSeekListener
            // prints the float, e.g. 45.0º.
            this.activity.angleText.setText(this.activity.getString(R.string.angle) + ((int) this.activity.angle) + "\u00ba");
        } else if (i == 2) {
            this.layoutMargin.setVisibility(View.VISIBLE);
            this.layoutAngle.setVisibility(View.GONE);
            this.layoutSpace.setVisibility(View.GONE);
            this.layoutMargin2.setVisibility(View.GONE);
            this.layoutExtra.setVisibility(View.GONE);
            // The barrier label puts a colon between the margin string and barrierMargin, for
            // example :2.5m.
            this.activity.barrierText.setText(this.activity.getString(R.string.margin) + ":" + this.activity.barrierMargin + "m");
            // This is the inverse of FlightCheckMarginSeekListener's progress/2 mapping, e.g. 2.5 m sets
            // progress 5. Only the margin seek bar is re-synced on selection.
            this.activity.barrierSeek.setProgress((int) (this.activity.barrierMargin * 2.0d));
        } else if (i == 3) {
            this.layoutMargin2.setVisibility(View.VISIBLE);
            this.layoutAngle.setVisibility(View.GONE);
            this.layoutSpace.setVisibility(View.GONE);
            this.layoutMargin.setVisibility(View.GONE);
            this.layoutExtra.setVisibility(View.GONE);
            // The work-margin label uses the same format as GoogleChinaMargin2SeekListener. Its
            // seek arc is not re-synced here.
            this.activity.workText.setText(this.activity.getString(R.string.margin2) + ":" + this.activity.workMargin + "m");
        } else if (i == 4) {
            // The extra panel has no label to refresh. A position above 4 leaves all visibility
            // unchanged.
            this.layoutExtra.setVisibility(View.VISIBLE);
            this.layoutAngle.setVisibility(View.GONE);
            this.layoutSpace.setVisibility(View.GONE);
            this.layoutMargin.setVisibility(View.GONE);
            this.layoutMargin2.setVisibility(View.GONE);
        }
    }

    /**
     * When nothing is selected, whichever panel is showing stays visible.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
