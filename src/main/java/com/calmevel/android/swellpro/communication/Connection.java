package com.calmevel.android.swellpro.communication;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

/**
 * One kind of link to the drone (Bluetooth, UDP, USB). read() fills rxSamples with the
 * unscrambled bytes (0 to 255) and sets bytesRead; write() scrambles and sends, writeRaw()
 * sends as is.
 */
public abstract class Connection {

    protected static final int READ_BUFFER_SIZE = 4096;

    protected Context context;
    protected byte[] rxBuffer = new byte[READ_BUFFER_SIZE];
    protected short[] rxSamples = new short[READ_BUFFER_SIZE];
    protected int bytesRead;

    public Connection(Context context) {
        this.context = context;
    }

    protected abstract void connect() throws IOException;

    protected abstract void disconnect() throws IOException;

    /**
     * Blocks until data arrives; bytesRead is 0 or less when none did.
     */
    public abstract void read() throws IOException;

    public abstract void write(byte[] buffer) throws IOException;

    public abstract void writeRaw(byte[] buffer) throws IOException;

    protected abstract void applyPreferences(SharedPreferences prefs);

    public int getBytesRead() {
        return bytesRead;
    }

    public short[] getRxSamples() {
        return rxSamples;
    }

    /**
     * Opens the link with the app's preferences applied; called by DroneLink on its own thread.
     */
    public void open(SharedPreferences prefs) throws IOException {
        applyPreferences(prefs);
        connect();
    }

    public void close() throws IOException {
        disconnect();
    }
}
