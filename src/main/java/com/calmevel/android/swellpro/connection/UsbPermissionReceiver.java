/*
 * Handles the USB permission broadcast for a UsbDeviceHandler. On the matching action it ends the
 * pending request. If permission was granted and the intent names a device, it asks the handler to
 * open that device and logs any IOException.
 */
package com.calmevel.android.swellpro.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.io.IOException;

class UsbPermissionReceiver extends BroadcastReceiver {
    final UsbDeviceHandler handler;

    UsbPermissionReceiver(UsbDeviceHandler handler) {
        this.handler = handler;
    }

    public void onReceive(Context context, Intent intent) {
        if ("com.android.example.USB_PERMISSION".equals(intent.getAction())) {
            // Runs before the grant is checked, so a denial also ends the request.
            handler.finishPermissionRequest();
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) && device != null) {
                try {
                    this.handler.openDevice(device);
                } catch (IOException e) {
                    Log.e(UsbDeviceHandler.TAG, e.getMessage(), e);
                }
            }
        }

    }

}
