package com.calmevel.android.swellpro.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.a_2;
import com.baoyz.swipemenulistview.c_2;
import com.baoyz.swipemenulistview.d_2;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.util.DisplayUtils;

/**
 * The insertion order fixes the menu indices: 0 is edit and 1 is delete, matching the switch in
 * HomeMenuItemClickListener.
 */
class HomeMenuCreator implements c_2 {
    final HomeActivity activity;

    HomeMenuCreator(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 menu) {
        d_2 editItem = new d_2(this.activity.getApplicationContext());
        editItem.a(new ColorDrawable(Color.rgb(201, 201, 206)));
        // Width is 45 dp converted to pixels for this device.
        editItem.b(DisplayUtils.dpToPx(this.activity, 45.0f));
        editItem.a(R.drawable.btn_edit);
        menu.a(editItem);
        d_2 deleteItem = new d_2(this.activity.getApplicationContext());
        deleteItem.a(new ColorDrawable(Color.rgb(249, 63, 37)));
        // Same 45 dp width as the edit item.
        deleteItem.b(DisplayUtils.dpToPx(this.activity, 45.0f));
        deleteItem.a(R.drawable.delete_btn);
        menu.a(deleteItem);
    }
}
