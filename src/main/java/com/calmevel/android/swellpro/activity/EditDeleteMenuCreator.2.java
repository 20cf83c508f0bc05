package com.calmevel.android.swellpro.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.util.DisplayUtils;

class EditDeleteMenuCreator implements SwipeMenuCreator {
    final FlightCheckActivity activity;

    EditDeleteMenuCreator(FlightCheckActivity activity) {
        this.activity = activity;
    }

    /**
     * Item order sets the index passed to SwipeMenuItemClickListener: the grey edit item is 0 and
     * the red delete item is 1. Reordering them swaps the actions.
     */
    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(activity.getApplicationContext());
        item.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
        item.setWidth(DisplayUtils.dpToPx(activity, 45));
        item.setIcon(R.drawable.btn_edit);
        menu.addMenuItem(item);

        // A new item is built here, because the first one is already in the menu.
        item = new SwipeMenuItem(activity.getApplicationContext());
        item.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        item.setWidth(DisplayUtils.dpToPx(activity, 45));
        item.setIcon(R.drawable.delete_btn);
        menu.addMenuItem(item);
    }
}
