/*
 * Scroll listener for a SeniorParameterFragment that tells the fragment's vibrationBubble to
 * correct its offset on every scroll change of the observed container. The scroll coordinates are
 * not used.
 */
package com.calmevel.android.swellpro.dialog;

import com.calmevel.android.swellpro.view.ObservableScrollView;
import com.calmevel.android.swellpro.view.ScrollChangeListener;

class SeniorScrollListener implements ScrollChangeListener {
    final SeniorParameterFragment fragment;

    SeniorScrollListener(SeniorParameterFragment parameterFragment) {
        this.fragment = parameterFragment;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        this.fragment.vibrationBubble.correctOffsetWhenContainerOnScrolling();
    }
}
