package com.calmevel.android.swellpro.view;

/**
 * Reports each scroll of an ObservableScrollView with its new and old offsets.
 */
public interface ScrollChangeListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
