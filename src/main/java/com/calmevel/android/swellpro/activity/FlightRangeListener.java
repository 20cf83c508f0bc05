/*
 * Maps range-bar movements on the flight-check screen to a route segment. Each thumb value is
 * rounded to a whole point index and the upper one is capped at the last index of allPlanPoints.
 * The activity then redraws that segment and updates the start and end labels.
 */
package com.calmevel.android.swellpro.activity;

import android.util.Log;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.view.RangeSeekBar;

import java.text.DecimalFormat;

class FlightRangeListener implements RangeSeekBar.OnRangeChangeListener {

    final FlightCheckActivity activity;

    FlightRangeListener(FlightCheckActivity flightCheckActivity) {
        activity = flightCheckActivity;
    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        //更新轨迹进度
        DecimalFormat format = new DecimalFormat("0");
        String start = format.format(leftValue);
        String end = format.format(rightValue);
        // DecimalFormat("0") rounds half-even, so 3.2 and 3.4 both give "3", and the update is
        // skipped until the thumbs round to different indices.
        if (!start.equals(end)) {
            int minValue = Integer.parseInt(start);
            int maxValue = Integer.parseInt(end);
            if (maxValue >= activity.allPlanPoints.size() - 1) {
                maxValue = activity.allPlanPoints.size() - 1;
            }
            activity.updateRouteSegment(minValue, maxValue);
            activity.startLabel.setText(activity.getString(R.string.start) + start);
            activity.endLabel.setText(activity.getString(R.string.end) + end);
            Log.d("hhh", "min=" + minValue + ",max=" + maxValue + ",aa=" + activity.allPlanPoints.size());
        }
    }
}
