package com.calmevel.android.swellpro.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the main thread for each tick of DatePickerView's ScrollTask: moves the offset a step
 * back toward 0 and, once there, stops the task and reports the selected item.
 */
class ScrollHandler extends Handler {
    private static final float SPEED = 2f;

    final DatePickerView owner;

    ScrollHandler(DatePickerView view) {
        super(Looper.getMainLooper());
        owner = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (Math.abs(owner.scrollOffset) < SPEED) {
            owner.scrollOffset = 0;
            if (owner.scrollTask != null) {
                owner.scrollTask.cancel();
                owner.scrollTask = null;
                owner.notifySelected();
            }
        } else {
            owner.scrollOffset = owner.scrollOffset - owner.scrollOffset / Math.abs(owner.scrollOffset) * SPEED;
        }
        owner.invalidate();
    }
}
