package com.calmevel.android.swellpro.view;

/**
 * Reports a tap on the right icon of a PowerfulEditText.
 */
public interface RightClickListener {
    void onRightClick(PowerfulEditText editText);
}
