package com.calmevel.android.swellpro.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.util.DisplayUtils;

/**
 * Builds the swipe menu shown for each home list row: a grey edit item followed by a red delete
 * item, each 45 dp wide with its own icon.
 */
class HomeMenuCreator implements SwipeMenuCreator {
    final HomeActivity activity;

    HomeMenuCreator(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        // Order matters: HomeMenuItemClickListener treats menu index 0 as edit and index 1 as
        // delete.
        SwipeMenuItem editItem = new SwipeMenuItem(this.activity.getApplicationContext());
        editItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
        // dpToPx turns the 45 dp width into pixels, so the button keeps the same physical size on
        // any screen density.
        editItem.setWidth(DisplayUtils.dpToPx(this.activity, 45.0f));
        editItem.setIcon(R.drawable.btn_edit);
        menu.addMenuItem(editItem);
        SwipeMenuItem deleteItem = new SwipeMenuItem(this.activity.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        deleteItem.setWidth(DisplayUtils.dpToPx(this.activity, 45.0f));
        deleteItem.setIcon(R.drawable.delete_btn);
        menu.addMenuItem(deleteItem);
    }
}
