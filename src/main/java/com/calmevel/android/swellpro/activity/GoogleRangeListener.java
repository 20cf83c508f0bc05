/*
 * Turns range-bar changes on the Google map screen into a segment redraw. Each thumb value is
 * rounded to a point index and the upper index is capped within fullPathPoints. The activity then
 * updates the segment and both labels.
 */
package com.calmevel.android.swellpro.activity;

import android.util.Log;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.view.RangeSeekBar;

import java.text.DecimalFormat;

class GoogleRangeListener implements RangeSeekBar.OnRangeChangeListener {
    final GoogleChinaActivity activity;

    GoogleRangeListener(GoogleChinaActivity googleActivity) {
        activity = googleActivity;
    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        //更新轨迹进度
        DecimalFormat format = new DecimalFormat("0");
        String start = format.format(leftValue);
        String end = format.format(rightValue);
        // The rounding uses half-even mode, so 2.5 gives "2" and 3.5 gives "4". When both thumbs
        // round to the same index, nothing is redrawn or relabelled.
        if (!start.equals(end)) {
            int minValue = Integer.parseInt(start);
            int maxValue = Integer.parseInt(end);
            // Caps the upper end at the last fullPathPoints index, e.g. 9 for 10 points. The end label
            // still shows the uncapped value.
            if (maxValue >= activity.fullPathPoints.size() - 1) {
                maxValue = activity.fullPathPoints.size() - 1;
            }
            activity.updateSegment(minValue, maxValue);
            activity.startLabel.setText(activity.getString(R.string.start) + start);
            activity.endLabel.setText(activity.getString(R.string.end) + end);
            Log.d("hhh", "min=" + minValue + ",max=" + maxValue + ",aa=" + activity.fullPathPoints.size());
        }
    }
}
