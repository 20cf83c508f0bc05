/*
 * Switches the activity's AMap to type 2 when the box is checked and to normal (type 1) when it is
 * unchecked, then refreshes the toggle's drawable.
 */
package com.calmevel.android.swellpro.activity;

import android.widget.CompoundButton;

import com.amap.api.maps.AMap;

class HomeMapTypeListener implements CompoundButton.OnCheckedChangeListener {

    final HomeActivity activity;

    HomeMapTypeListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AMap aMap;
        int i;
        if (z) {
            aMap = this.activity.aMap;
            i = 2;
        } else {
            aMap = this.activity.aMap;
            i = 1;
        }
        aMap.setMapType(i);
        // changeMapCheck is redrawn after the type change so that its look follows the new state.
        this.activity.changeMapCheck.refreshDrawableState();
    }
}
