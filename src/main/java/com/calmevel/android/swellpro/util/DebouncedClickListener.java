/*
 * Forwards clicks to onDebouncedClick but drops repeat clicks on the same view that come within
 * 500 ms of the last accepted one.
 */
package com.calmevel.android.swellpro.util;

import android.view.View;

import java.util.Calendar;

/**
 * 防抖View 点击事件类
 *
 * @see View.OnClickListener
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0;
    private int lastViewId = -1;

    @Override
    public void onClick(View v) {
        final long currentTime = Calendar.getInstance().getTimeInMillis();
        final int theViewId = v.getId();
        // A click on a different view always passes and restarts the timer.
        if (lastViewId != theViewId) {
            lastViewId = theViewId;
            lastClickTime = currentTime;
            onDebouncedClick(v);
            return;
        }
        // Dropped clicks do not move lastClickTime. For example, view A clicked at 0, 300 and 600
        // ms fires at 0 and 600, and a gap of exactly 500 ms is dropped.
        if (currentTime - lastClickTime > 500) {
            lastClickTime = currentTime;
            onDebouncedClick(v);
        }
    }

    protected abstract void onDebouncedClick(View v);
}
