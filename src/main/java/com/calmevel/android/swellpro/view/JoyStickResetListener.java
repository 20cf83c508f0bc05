package com.calmevel.android.swellpro.view;

/**
 * Reports that the stick went back to its center.
 */
public interface JoyStickResetListener {
    void onReset(JoyStick joyStick);
}
