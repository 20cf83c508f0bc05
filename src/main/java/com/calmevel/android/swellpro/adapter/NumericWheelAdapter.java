package com.calmevel.android.swellpro.adapter;

/**
 * The whole numbers from minValue to maxValue, as the items of a WheelView.
 */
public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return Integer.toString(minValue + index);
        }
        return null;
    }

    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }
}
