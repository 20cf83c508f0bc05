/*
 * Turns range seek bar moves on the home screen into start and end indices for the aid lines, and
 * shows them in two labels.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.view.RangeSeekBar;

import java.text.DecimalFormat;

class RangeSeekListener implements RangeSeekBar.OnRangeChangeListener {
    final HomeActivity activity;

    RangeSeekListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isFromUser) {
        // Pattern "0" rounds to a whole number using half-even, e.g. 2.6 gives "3".
        DecimalFormat decimalFormat = new DecimalFormat("0");
        String start = decimalFormat.format(leftValue);
        String end = decimalFormat.format(rightValue);
        if (start.equals(end)) {
            return;
        }
        int a = Integer.parseInt(start);
        int b = Integer.parseInt(end);
        // b is capped at the last index: 10 results and end 12 give b = 9, though the label still
        // shows 12.
        if (b >= activity.lastPlanResult.size() - 1) {
            b = activity.lastPlanResult.size() - 1;
        }
        activity.updateAidLines(a, b);
        activity.startText.setText(activity.getString(R.string.start) + start);
        activity.endText.setText(activity.getString(R.string.end) + end);
    }
}
