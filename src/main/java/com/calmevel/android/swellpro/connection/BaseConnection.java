package com.calmevel.android.swellpro.connection;

import android.content.Context;

import com.calmevel.android.swellpro.communication.Connection;

import java.io.IOException;
import java.util.Arrays;

/**
 * Base of the UDP and USB links in this package. readData() fills decodedBuffer with the
 * unscrambled bytes and sets readLength; sendData() scrambles and sends. These share the
 * buffers of Connection, so DroneLink reads and writes them as any other Connection.
 */
public abstract class BaseConnection extends Connection {

    protected Context connectionContext;
    protected byte[] readBuffer;
    protected short[] decodedBuffer;
    protected int readLength;
    protected boolean connected;

    public BaseConnection(Context context) {
        super(context);
        connectionContext = context;
        readBuffer = rxBuffer;
        decodedBuffer = rxSamples;
    }

    protected abstract void openConnection() throws IOException;

    public abstract void readData() throws IOException;

    public abstract void sendData(byte[] buffer) throws IOException;

    /**
     * Sends a firmware update command as is.
     */
    public abstract void writeUpdateCommand(byte[] buffer);

    protected abstract void release();

    @Override
    protected void connect() throws IOException {
        openConnection();
        connected = true;
    }

    @Override
    protected void disconnect() throws IOException {
        connected = false;
        release();
    }

    @Override
    public void read() throws IOException {
        // A read that decodes nothing (USB in u-blox mode) must not hand the last bytes on again.
        Arrays.fill(decodedBuffer, 0, Math.max(bytesRead, 0), (short) 0);
        readLength = 0;
        readData();
        bytesRead = readLength;
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        sendData(buffer);
    }
}
