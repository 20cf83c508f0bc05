package com.calmevel.android.swellpro.connection;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import java.io.IOException;

/**
 * USB serial link to an FTDI chip (vendor 1027, the telemetry radio), set up with the chip's
 * own control requests. Each USB packet the chip sends starts with 2 status bytes, which read()
 * drops.
 */
class FtdiDeviceHandler extends UsbDeviceHandler {
    private static final int FTDI_VENDOR_ID = 1027;
    private static final int REQUEST_TYPE_OUT = 0x40;
    private static final int SIO_RESET = 0;
    private static final int SIO_MODEM_CTRL = 1;
    private static final int SIO_SET_FLOW_CTRL = 2;
    private static final int SIO_SET_BAUD_RATE = 3;
    private static final int SIO_SET_DATA = 4;
    private static final int TIMEOUT = 500;
    /** Fraction (in eighths) of the baud divisor as the chip encodes it. */
    private static final int[] FRACTION_CODE = {0, 3, 2, 4, 1, 5, 6, 7};

    private byte[] packet = new byte[0];

    FtdiDeviceHandler(Context context, UsbConnection owner, int baudRate) {
        super(context, owner, baudRate);
    }

    @Override
    protected boolean accepts(UsbDevice device) {
        return device.getVendorId() == FTDI_VENDOR_ID;
    }

    /**
     * Reset, 8N1, no flow control, DTR and RTS on, and the baud divisor of the chip's 3 MHz clock.
     */
    @Override
    protected void setLine(int controlInterface) throws IOException {
        int divisor = Math.round(24000000f / baudRate);
        int code = FRACTION_CODE[divisor & 7];
        int value = (divisor >> 3) | ((code & 3) << 14);
        int index = (code >> 2) & 1;
        if (control(SIO_RESET, 0, 1) < 0 || control(SIO_SET_DATA, 8, 1) < 0
                || control(SIO_SET_FLOW_CTRL, 0, 1) < 0 || control(SIO_SET_BAUD_RATE, value, index) < 0) {
            throw new IOException("Unable to set up the ftdi chip.");
        }
        control(SIO_MODEM_CTRL, 0x0303, 1);
    }

    private int control(int request, int value, int index) {
        return deviceConnection.controlTransfer(REQUEST_TYPE_OUT, request, value, index, null, 0, TIMEOUT);
    }

    @Override
    protected int read(byte[] buffer) throws IOException {
        int packetSize = endpointIn != null ? endpointIn.getMaxPacketSize() : 64;
        if (packet.length < buffer.length) {
            packet = new byte[buffer.length];
        }
        int count = super.read(packet);
        int length = 0;
        for (int start = 0; start < count; start += packetSize) {
            int end = Math.min(start + packetSize, count);
            for (int i = start + 2; i < end; i++) {
                buffer[length++] = packet[i];
            }
        }
        return length;
    }
}
