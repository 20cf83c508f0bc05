package com.calmevel.android.swellpro.view;

/**
 * The presses on a RegionView's four arrows and its center.
 */
public interface PathEditListener {
    void onUp();

    void onDown();

    void onLeft();

    void onRight();

    void onCenter();
}
