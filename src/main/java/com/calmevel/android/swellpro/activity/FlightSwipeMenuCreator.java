package com.calmevel.android.swellpro.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.tta_pro.R;

/**
 * Supplies the two buttons for each swipe row. They are added in order, so the first gets menu
 * index 0 and the second index 1, which FlightSwipeMenuItemListener treats as edit and delete.
 */
class FlightSwipeMenuCreator implements SwipeMenuCreator {

    final FlightActivity activity;

    FlightSwipeMenuCreator(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        // Both buttons are 45 dp wide, converted to pixels for the screen density.
        SwipeMenuItem openItem = new SwipeMenuItem(
                activity.getApplicationContext());
        // set item background
        openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
        // set item width
        openItem.setWidth(MiscUtils.dpToPx(activity, 45.0F));
        openItem.setIcon(R.drawable.btn_edit);

        // add to menu
        menu.addMenuItem(openItem);
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                activity.getApplicationContext());
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                0x3F, 0x25)));
        // set item width
        deleteItem.setWidth(MiscUtils.dpToPx(activity, 45.0F));
        deleteItem.setIcon(R.drawable.delete_btn);
        // add to menu
        menu.addMenuItem(deleteItem);
    }
}
