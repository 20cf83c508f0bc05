package com.calmevel.android.swellpro.view;

/**
 * This reports when scrolling starts and ends, while OnWheelChangedListener reports value changes.
 */
public interface OnWheelScrollListener
{
    /**
     * 滚动开始的时候进行回调
     *
     * @param wheel 滚动View
     */
    void onScrollStart(WheelView wheel);

    /**
     * 滚动结束的时候进行回调
     *
     * @param wheel 滚动View
     */
    void onScrollEnd(WheelView wheel);
}
