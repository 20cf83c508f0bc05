/*
 * Forwards every scroll change to the fragment's vibrationSeekBar by calling
 * correctOffsetWhenContainerOnScrolling. It ignores the scroll view and all four coordinates.
 */
package com.calmevel.android.swellpro.fragment;

import com.calmevel.android.swellpro.view.ObservableScrollView;

class ScrollChangedForwarder implements com.calmevel.android.swellpro.view.ScrollChangeListener {
    final SeniorParameterFragment fragment;

    ScrollChangedForwarder(SeniorParameterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(
            ObservableScrollView observableScrollView, int x, int y, int oldX, int oldY) {
        fragment.vibrationSeekBar.correctOffsetWhenContainerOnScrolling();
    }
}
