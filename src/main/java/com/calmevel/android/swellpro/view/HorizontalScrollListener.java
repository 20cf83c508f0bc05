package com.calmevel.android.swellpro.view;

/**
 * Reports the content width, the viewport width and the scroll offset of a MyHorizontalScrollView.
 */
public interface HorizontalScrollListener {
    void onScroll(int contentWidth, int viewWidth, int scrollX);
}
