/*
 * Runnable that, when run, logs a timeout and ends the handler's pending USB permission request
 * through finishPermissionRequest.
 */
package com.calmevel.android.swellpro.connection;

import android.util.Log;

class PermissionTimeoutTask implements Runnable {
    final UsbDeviceHandler handler;

    PermissionTimeoutTask(UsbDeviceHandler handler) {
        this.handler = handler;
    }

    public void run() {
        Log.d(UsbDeviceHandler.TAG, "Permission request timeout.");
        this.handler.finishPermissionRequest();
    }
}
