/*
 * Finds the first attached USB device that accepts() allows, gets permission for it if needed,
 * opens it, claims all its interfaces, and then configures the serial line through setLine, which
 * FtdiDeviceHandler overrides with its own chip setup. open() is the entry point and blocks its
 * thread during a permission request until a latch is counted down by finishPermissionRequest or a
 * timeout passes; success is then read from deviceConnection alone. read and write move bytes over
 * the first bulk IN and OUT endpoints found, and close releases the interfaces and clears all
 * device state so the handler can be opened again.
 */
package com.calmevel.android.swellpro.connection;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * USB serial link to a CDC-ACM device (the flight controller's own USB port), through the
 * Android USB host API. Asks for the user's permission first when it is not yet granted.
 */
class UsbDeviceHandler extends UsbConnection.Transport {
    static final String TAG = "UsbDeviceHandler";
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    /**
     * The permission timeout in milliseconds; open() waits one second longer than this on its
     * latch.
     */
    private static final long PERMISSION_TIMEOUT = 15000L;
    /**
     * Short read timeout so each read returns often and the reader loop can check whether it
     * should stop.
     */
    private static final int READ_TIMEOUT = 200;
    private static final int WRITE_TIMEOUT = 500;

    protected UsbManager usbManager;
    protected UsbDeviceConnection deviceConnection;
    protected UsbEndpoint endpointIn;
    protected UsbEndpoint endpointOut;
    private UsbInterface[] claimed;
    private UsbPermissionReceiver permissionReceiver;
    private CountDownLatch permissionRequest;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable permissionTimeout = new PermissionTimeoutTask(this);

    UsbDeviceHandler(Context context, UsbConnection owner, int baudRate) {
        super(context, owner, baudRate);
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    /**
     * This handler takes any attached device; FtdiDeviceHandler only vendor 1027.
     */
    protected boolean accepts(UsbDevice device) {
        // Because this returns true, open() takes the first device in the manager's list, whatever
        // it is.
        return true;
    }

    @Override
    protected void open() throws IOException {
        UsbDevice device = null;
        // Only the first device that accepts() allows is tried; others are not looked at, even if
        // this one later fails to open.
        for (UsbDevice candidate : usbManager.getDeviceList().values()) {
            if (accepts(candidate)) {
                device = candidate;
                break;
            }
        }
        if (device == null) {
            throw new IOException("No usb device attached.");
        }
        if (usbManager.hasPermission(device)) {
            openDevice(device);
            return;
        }
        // Blocks the link's own thread until the user answers or the request times out.
        CountDownLatch request = new CountDownLatch(1);
        // The latch, receiver and delayed timeout are all set up before the request, so
        // finishPermissionRequest can undo each of them whichever way the request ends.
        permissionRequest = request;
        permissionReceiver = new UsbPermissionReceiver(this);
        context.registerReceiver(permissionReceiver, new IntentFilter(ACTION_USB_PERMISSION));
        // From API level 31 a PendingIntent must state its mutability; it is mutable so the system
        // can add the device and the grant result to the broadcast.
        int flags = android.os.Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
        usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0,
                new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()), flags));
        handler.postDelayed(permissionTimeout, PERMISSION_TIMEOUT);
        try {
            // The await gives up on its own one second after the posted permissionTimeout would
            // run, so open() returns even if nothing counts the latch down.
            request.await(PERMISSION_TIMEOUT + 1000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the calling thread still sees it after open()
            // returns.
            Thread.currentThread().interrupt();
        }
        finishPermissionRequest();
        // Within this class deviceConnection is set only by openDevice, so a null here means the
        // device was not opened while open() waited.
        if (deviceConnection == null) {
            throw new IOException("Usb permission not granted.");
        }
    }

    /**
     * Ends a pending permission request, granted or not.
     */
    synchronized void finishPermissionRequest() {
        // Safe to call more than once: each part is undone only if still pending, and a second
        // call finds the fields already null.
        handler.removeCallbacks(permissionTimeout);
        if (permissionReceiver != null) {
            try {
                context.unregisterReceiver(permissionReceiver);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "receiver already gone", e);
            }
            permissionReceiver = null;
        }
        if (permissionRequest != null) {
            permissionRequest.countDown();
            permissionRequest = null;
        }
    }

    /**
     * Opens the device, claims its interfaces, finds the bulk endpoints and sets the line.
     */
    synchronized void openDevice(UsbDevice device) throws IOException {
        UsbDeviceConnection connection = usbManager.openDevice(device);
        if (connection == null) {
            throw new IOException("Unable to open usb device " + device.getDeviceName());
        }
        claimed = new UsbInterface[device.getInterfaceCount()];
        UsbInterface control = null;
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            // Every interface is claimed with force set to true, which detaches any kernel driver
            // bound to it; all of them are recorded so close() can release them.
            connection.claimInterface(usbInterface, true);
            claimed[i] = usbInterface;
            // If several interfaces are of the communications class, the last one found becomes
            // the control interface.
            if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_COMM) {
                control = usbInterface;
            }
            for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(j);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    continue;
                }
                // Only the first bulk IN and the first bulk OUT endpoint across all interfaces are
                // kept; close() resets both to null so a reopen picks again from scratch.
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN && endpointIn == null) {
                    endpointIn = endpoint;
                } else if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT && endpointOut == null) {
                    endpointOut = endpoint;
                }
            }
        }
        // Assigned before the endpoint check so close() can release the claimed interfaces and
        // close the connection when that check fails.
        deviceConnection = connection;
        if (endpointIn == null || endpointOut == null) {
            close();
            throw new IOException("No bulk endpoints on usb device " + device.getDeviceName());
        }
        // With no communications interface, the line requests go to interface 0.
        setLine(control != null ? control.getId() : 0);
    }

    /**
     * CDC-ACM SET_LINE_CODING (baudRate, 8N1) and SET_CONTROL_LINE_STATE (DTR, RTS).
     */
    protected void setLine(int controlInterface) throws IOException {
        // Line coding is the baud rate in 4 little-endian bytes, then 1 stop bit (0), no parity
        // (0) and 8 data bits; e.g. 57600 is 0xE100, so its bytes are 0x00, 0xE1, 0x00, 0x00.
        byte[] lineCoding = {(byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16),
                (byte) (baudRate >> 24), 0, 0, 8};
        if (deviceConnection.controlTransfer(0x21, 0x20, 0, controlInterface, lineCoding, lineCoding.length,
                WRITE_TIMEOUT) < 0) {
            throw new IOException("Unable to set the baud rate.");
        }
        // Value 0x03 sets the DTR and RTS bits; the result of this request is not checked.
        deviceConnection.controlTransfer(0x21, 0x22, 0x03, controlInterface, null, 0, WRITE_TIMEOUT);
    }

    @Override
    protected synchronized void close() {
        if (deviceConnection != null) {
            if (claimed != null) {
                for (UsbInterface usbInterface : claimed) {
                    deviceConnection.releaseInterface(usbInterface);
                }
            }
            deviceConnection.close();
        }
        // All fields are cleared even when no device was open, so a later open starts from a blank
        // state.
        deviceConnection = null;
        endpointIn = null;
        endpointOut = null;
        claimed = null;
    }

    /**
     * Waits up to 200 ms for data; returns the number of bytes read, 0 when none came.
     */
    @Override
    protected int read(byte[] buffer) throws IOException {
        // The field is read once into a local, so a close() on another thread cannot turn it null
        // between the check and the transfer.
        UsbDeviceConnection connection = deviceConnection;
        if (connection == null) {
            throw new IOException("Usb device closed.");
        }
        int count = connection.bulkTransfer(endpointIn, buffer, buffer.length, READ_TIMEOUT);
        // A timeout or error from bulkTransfer is negative and is reported as 0 bytes, so a quiet
        // line reads as no data, not as a failure.
        return count < 0 ? 0 : count;
    }

    @Override
    protected void write(byte[] buffer) {
        UsbDeviceConnection connection = deviceConnection;
        // When the device is closed, the bytes are dropped without an error, and the transfer's
        // result is not checked.
        if (connection != null) {
            connection.bulkTransfer(endpointOut, buffer, buffer.length, WRITE_TIMEOUT);
        }
    }
}
