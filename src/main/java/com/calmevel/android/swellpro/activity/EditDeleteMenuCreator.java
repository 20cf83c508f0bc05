package com.calmevel.android.swellpro.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.util.DisplayUtils;

/**
 * Builds two swipe actions per row. Their order must match SwipeItemClickListener, where index 0
 * edits and index 1 deletes.
 */
class EditDeleteMenuCreator implements SwipeMenuCreator {
    final BaseActivity activity;

    /**
     * The owner is GoogleChinaActivity or FlightCheckActivity; it is only used as the context.
     */
    EditDeleteMenuCreator(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Item order sets the index passed to the menu click listener: the grey edit item is 0 and
     * the red delete item is 1. Reordering them swaps the actions.
     */
    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem editItem = new SwipeMenuItem(activity.getApplicationContext());
        editItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
        // 45 dp is converted to pixels, so both buttons keep the same physical width on any screen
        // density.
        editItem.setWidth(DisplayUtils.dpToPx(activity, 45.0F));
        editItem.setIcon(R.drawable.btn_edit);
        menu.addMenuItem(editItem);
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        deleteItem.setWidth(DisplayUtils.dpToPx(activity, 45.0F));
        deleteItem.setIcon(R.drawable.delete_btn);
        menu.addMenuItem(deleteItem);
    }
}
