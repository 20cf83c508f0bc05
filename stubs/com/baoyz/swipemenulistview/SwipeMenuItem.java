// Stand-in for SwipeMenuListView's com.baoyz.swipemenulistview.SwipeMenuItem (library not served by
// any Maven registry): one button of a row's swipe menu, with its background, width in pixels and
// icon.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private final Context context;
    private Drawable background;
    private Drawable icon;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setIcon(int resId) {
        this.icon = context.getResources().getDrawable(resId, context.getTheme());
    }

    public Drawable getIcon() {
        return icon;
    }
}
