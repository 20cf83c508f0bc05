/*
 * Builds the swipe menu for each row with two items, 45 dp wide each and converted to pixels. The
 * edit item comes first on grey rgb(201, 201, 206), and the delete item second on red rgb(249, 63,
 * 37). The order of adding sets each item's position in the menu, so edit is at 0 and delete at 1.
 */
package com.calmevel.android.swellpro.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.tta_pro.R;

class SwipeMenuCreatorListener implements com.baoyz.swipemenulistview.SwipeMenuCreator {
    final HomeActivity activity;

    SwipeMenuCreatorListener(HomeActivity context) {
        this.activity = context;
    }

    @Override
    public void create(com.baoyz.swipemenulistview.SwipeMenu swipeMenu) {
        com.baoyz.swipemenulistview.SwipeMenuItem editItem = new com.baoyz.swipemenulistview.SwipeMenuItem(this.activity.getApplicationContext());
        editItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
        editItem.setWidth(MiscUtils.dpToPx(this.activity, 45.0f));
        editItem.setIcon(R.drawable.btn_edit);
        swipeMenu.addMenuItem(editItem);
        com.baoyz.swipemenulistview.SwipeMenuItem deleteItem = new com.baoyz.swipemenulistview.SwipeMenuItem(this.activity.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        deleteItem.setWidth(MiscUtils.dpToPx(this.activity, 45.0f));
        deleteItem.setIcon(R.drawable.delete_btn);
        swipeMenu.addMenuItem(deleteItem);
    }
}
