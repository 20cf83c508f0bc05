package com.calmevel.android.swellpro.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.tta_pro.R;

/**
 * Builds two swipe actions: edit in grey, then delete in red, each sized from 45 dp. Their order
 * gives menu indices 0 and 1, which SwipeMenuItemClickListener uses in its switch.
 */
class SwipeMenuCreatorListener implements com.baoyz.swipemenulistview.c {
    final HomeActivity activity;

    SwipeMenuCreatorListener(HomeActivity context) {
        this.activity = context;
    }

    @Override
    public void a(com.baoyz.swipemenulistview.a_2 swipeMenu) {
        com.baoyz.swipemenulistview.d editItem = new com.baoyz.swipemenulistview.d(this.activity.getApplicationContext());
        editItem.a(new ColorDrawable(Color.rgb(201, 201, 206)));
        editItem.b(MiscUtils.dpToPx(this.activity, 45.0f));
        editItem.a(R.drawable.btn_edit);
        swipeMenu.a(editItem);
        com.baoyz.swipemenulistview.d deleteItem = new com.baoyz.swipemenulistview.d(this.activity.getApplicationContext());
        deleteItem.a(new ColorDrawable(Color.rgb(249, 63, 37)));
        deleteItem.b(MiscUtils.dpToPx(this.activity, 45.0f));
        deleteItem.a(R.drawable.delete_btn);
        swipeMenu.a(deleteItem);
    }
}
