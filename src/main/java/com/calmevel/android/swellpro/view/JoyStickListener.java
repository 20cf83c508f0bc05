package com.calmevel.android.swellpro.view;

/**
 * Reports each move of the stick: angle, power in percent and the normalized x and y offsets.
 */
public interface JoyStickListener {
    void onMove(JoyStick joyStick, double angle, double power, double x, double y);
}
