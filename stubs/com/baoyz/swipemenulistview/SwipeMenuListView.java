// Stand-in for SwipeMenuListView's com.baoyz.swipemenulistview.SwipeMenuListView (library not served
// by any Maven registry): a ListView whose rows show a menu of buttons (built by the
// SwipeMenuCreator) when swiped left; a tap on a button calls the OnMenuItemClickListener with the
// row's position, the menu and the button's index, and closes the menu unless it returns true.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Unlike the library, this list has no swipe direction setting, no open or close interpolators, no
 * swipe or menu-state listeners and no way to open or close a row's menu by position; a menu opens
 * only by a left swipe.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean swiping;
    private boolean ignoreGesture;
    private SwipeMenuLayout touchView;
    private SwipeMenuLayout openView;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openView = null;
        touchView = null;
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(getContext(), adapter, this));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    SwipeMenuCreator getMenuCreator() {
        return menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    void onMenuItemClick(SwipeMenuLayout layout, int index) {
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
        if (!keepOpen) {
            layout.smoothClose();
            if (openView == layout) openView = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                ignoreGesture = false;
                touchView = rowAt(downX, downY);
                if (openView != null && openView.isOpen() && !(openView == touchView && openView.isInMenu(downX))) {
                    // A touch outside the open menu only closes it.
                    openView.smoothClose();
                    openView = null;
                    ignoreGesture = true;
                    return true;
                }
                if (touchView != null) touchView.beginSwipe();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsSwipe(ev)) {
                    swiping = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (ignoreGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) ignoreGesture = false;
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (!swiping && startsSwipe(ev)) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    touchView.swipe(downX - ev.getX());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    touchView.settle();
                    openView = touchView;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean startsSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // A swipe starts once the finger passes the system touch slop and moves more sideways than
        // up or down, where the library uses its own small fixed thresholds in dp.
        return touchView != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy);
    }

    private SwipeMenuLayout rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) return null;
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }
}
