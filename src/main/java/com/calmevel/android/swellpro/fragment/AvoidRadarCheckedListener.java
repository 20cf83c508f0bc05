/*
 * Keeps the radar fragment's obstacle-avoidance text in step with a switch, showing the open or
 * the closed string on each toggle.
 */
package com.calmevel.android.swellpro.fragment;

import android.widget.CompoundButton;

import com.calmevel.android.swellpro.R;

/**
 * 避障开关监听器
 */
class AvoidRadarCheckedListener implements CompoundButton.OnCheckedChangeListener{
    /**
     * Its avoidContentText is read on every change, so that view must already be bound.
     */
    final RadarFragment radarFragment;

    /**
     * 设置监听
     * @param fragment
     */
    AvoidRadarCheckedListener(RadarFragment fragment){
        this.radarFragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            radarFragment.avoidContentText.setText(radarFragment.getString(R.string.avoid_radar_open));
        }else{
            radarFragment.avoidContentText.setText(radarFragment.getString(R.string.avoid_radar_close));
        }
    }
}
