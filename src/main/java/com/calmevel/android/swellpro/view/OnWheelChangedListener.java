package com.calmevel.android.swellpro.view;

/**
 * Both values are zero-based item indexes. The day listener adds one to get the month number.
 */
public interface OnWheelChangedListener
{
	/**
     * 滚动的时候进行回调
	 *
	 * @param wheel 滚轮View
	 * @param oldValue 老的值
	 * @param newValue 新的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
