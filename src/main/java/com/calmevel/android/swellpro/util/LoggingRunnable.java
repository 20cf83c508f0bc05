/*
 * Runnable whose run writes a fixed debug message to the Android log; it is constructed with a
 * service reference.
 */
package com.calmevel.android.swellpro.util;

import android.util.Log;

class LoggingRunnable implements Runnable {
    private final MyService service;

    LoggingRunnable(MyService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Log.d("xxx", "xxxx");
    }
}
