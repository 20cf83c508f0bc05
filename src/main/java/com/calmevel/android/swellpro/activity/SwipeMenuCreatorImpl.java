/*
 * Builds the swipe menu for each row of FlightCheckActivity's list: a grey edit button followed by
 * a red delete button, each 45 dp wide and built on the application context.
 */
package com.calmevel.android.swellpro.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.tta_pro.R;

class SwipeMenuCreatorImpl implements SwipeMenuCreator {
    final FlightCheckActivity activity;

    SwipeMenuCreatorImpl(FlightCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu swipeMenu) {
        // Items are added in order, so edit is menu index 0 and delete is index 1 in the menu
        // click callback.
        SwipeMenuItem swipeMenuItem = new SwipeMenuItem(this.activity.getApplicationContext());
        swipeMenuItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
        // The item width is in pixels, so 45 dp goes through MiscUtils.dpToPx first; the delete
        // item repeats this conversion.
        swipeMenuItem.setWidth(MiscUtils.dpToPx(this.activity, 45.0f));
        swipeMenuItem.setIcon(R.drawable.btn_edit);
        swipeMenu.addMenuItem(swipeMenuItem);
        SwipeMenuItem swipeMenuItem2 = new SwipeMenuItem(this.activity.getApplicationContext());
        swipeMenuItem2.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        swipeMenuItem2.setWidth(MiscUtils.dpToPx(this.activity, 45.0f));
        swipeMenuItem2.setIcon(R.drawable.delete_btn);
        swipeMenu.addMenuItem(swipeMenuItem2);
    }
}
