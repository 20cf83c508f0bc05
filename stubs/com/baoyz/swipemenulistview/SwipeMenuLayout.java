// Stand-in for SwipeMenuListView's com.baoyz.swipemenulistview.SwipeMenuLayout (library not served
// by any Maven registry): one list row, the adapter's view with the row's swipe menu to its right;
// swiping moves the view left to show the menu.
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

class SwipeMenuLayout extends FrameLayout {
    private static final long SETTLE_MS = 200L;
    private final SwipeMenu menu;
    private final SwipeMenuListView listView;
    private final LinearLayout menuView;
    private View contentView;
    private int menuWidth;
    private int position;
    private float offset;
    private float swipeStart;
    private boolean open;
    private ValueAnimator animator;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu menu, SwipeMenuListView listView) {
        super(context);
        this.menu = menu;
        this.listView = listView;
        setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItem(i);
            // Each button shows only its icon over its background, where the library's buttons can
            // also show a title.
            ImageView button = new ImageView(context);
            button.setScaleType(ImageView.ScaleType.CENTER);
            button.setBackground(item.getBackground());
            button.setImageDrawable(item.getIcon());
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    SwipeMenuLayout.this.listView.onMenuItemClick(SwipeMenuLayout.this, index);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            menuWidth += item.getWidth();
        }
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        setContentView(contentView);
    }

    View getContentView() {
        return contentView;
    }

    void setContentView(View view) {
        if (contentView != null) removeView(contentView);
        contentView = view;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        applyOffset(offset);
    }

    SwipeMenu getMenu() {
        return menu;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    /** Whether the menu shows or is opening. */
    boolean isOpen() {
        return open;
    }

    boolean isInMenu(float x) {
        return offset > 0 && x >= getRight() - offset;
    }

    void beginSwipe() {
        if (animator != null) animator.cancel();
        swipeStart = offset;
    }

    /** distance: how far the finger moved left since beginSwipe. */
    void swipe(float distance) {
        applyOffset(Math.max(0, Math.min(menuWidth, swipeStart + distance)));
    }

    /** Opens the menu when more than half of it shows, else closes it. */
    void settle() {
        animateTo(offset > menuWidth / 2f ? menuWidth : 0);
    }

    void smoothClose() {
        animateTo(0);
    }

    void close() {
        if (animator != null) animator.cancel();
        open = false;
        applyOffset(0);
    }

    private void animateTo(float target) {
        if (animator != null) animator.cancel();
        open = target > 0;
        animator = ValueAnimator.ofFloat(offset, target);
        // Opening and closing always take a fixed 200 ms with the animator's default easing, where
        // the library lets the app set open and close interpolators through the list.
        animator.setDuration(SETTLE_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void applyOffset(float value) {
        offset = value;
        contentView.setTranslationX(-value);
        menuView.setTranslationX(menuWidth - value);
    }
}
