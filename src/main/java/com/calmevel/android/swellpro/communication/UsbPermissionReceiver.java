/*
 * Handles the USB permission broadcast for a UsbConnection. It ignores other actions, and always
 * ends the pending request. It opens the device only when permission was granted and a device is
 * attached.
 */
package com.calmevel.android.swellpro.communication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.io.IOException;

class UsbPermissionReceiver extends BroadcastReceiver {
    final UsbConnection owner;

    UsbPermissionReceiver(UsbConnection conn) {
        owner = conn;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.android.example.USB_PERMISSION".equals(intent.getAction())) {
            return;
        }

        // Runs before the grant check, so a refusal also ends the pending request and lets a new
        // one be made.
        owner.clearPendingRequest();

        UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        if (!intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                || device == null) {
            return;
        }

        try {
            // Failure to open is logged, not rethrown, since a broadcast receiver has no caller to
            // report to.
            UsbConnection.openGrantedDevice(owner, device);
        } catch (IOException e) {
            Log.e(UsbConnection.TAG, e.getMessage(), e);
        }
    }
}
