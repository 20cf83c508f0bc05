/*
 * When run, it logs a timeout and clears the owner's pending USB permission request.
 */
package com.calmevel.android.swellpro.communication;

import android.util.Log;

class UsbPermissionTimeout implements Runnable {
    final UsbConnection owner;

    UsbPermissionTimeout(UsbConnection conn) {
        owner = conn;
    }

    public void run() {
        Log.d(UsbConnection.TAG, "Permission request timeout.");
        owner.clearPendingRequest();
    }
}
