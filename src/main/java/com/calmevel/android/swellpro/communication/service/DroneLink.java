/*
 * Owns the drone connection's lifecycle: connect() builds the Connection named in preferences and
 * starts a DroneLinkReader thread, which opens it and reports back through setConnected, while
 * disconnect() tears it down from the caller's side. The volatile connection field is shared with
 * the reader, which keeps running only while that field still holds its own Connection, so
 * clearing or replacing it is how either side stops the other. Outgoing packets get a rolling
 * sequence number and go through write(), raw text through writeRaw(), both only while connected.
 */
package com.calmevel.android.swellpro.communication.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.IxbeNex.Messages.MAVLinkPacket;
import com.calmevel.android.swellpro.util.AppConstants;
import com.calmevel.android.swellpro.communication.Connection;
import com.calmevel.android.swellpro.util.Utils;

import org.britevel.core.MAVLink.MavlinkLink;
import org.britevel.core.MAVLink.MavlinkListener;

import java.io.IOException;

/**
 * The app's link to the drone: opens the connection chosen in pref_connection_type, reads and
 * parses MAVLink on its own thread and hands each message, and the connection's changes, to the
 * listener on the main thread, where the screens it reaches live; and sends the drone's packets.
 */
public class DroneLink implements MavlinkLink {
    static final String TAG = "DroneLink";

    private final Context context;
    final MavlinkListener listener;
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile because the reader thread and the callers of send and connect read these without
     * the lock.
     */
    volatile Connection connection;
    volatile boolean connected;
    private Thread readerThread;
    /**
     * MAVLink sequence number, kept between 0 and 255.
     */
    private int sequence;

    public DroneLink(Context context, MavlinkListener listener) {
        // The application context is kept, when there is one, so the link does not hold on to the
        // screen that created it.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    @Override
    public synchronized void connect() {
        // A reader already exists, either still opening or running, so a second connect() does
        // nothing.
        if (readerThread != null) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String type = prefs.getString("pref_connection_type", AppConstants.USB_TYPE_NAME);
        connection = Utils.ConnectionType.valueOf(type).getConnection(context);
        readerThread = new Thread(new DroneLinkReader(this, connection, prefs), TAG);
        readerThread.start();
    }

    @Override
    public synchronized void disconnect() {
        // Both fields are cleared before anything else: the reader then sees that link.connection
        // is no longer its own, leaves its loop, and skips its own close and setConnected in its
        // finally block.
        Thread thread = readerThread;
        readerThread = null;
        Connection current = connection;
        connection = null;
        if (thread != null) {
            thread.interrupt();
        }
        if (current != null) {
            try {
                current.close();
            } catch (IOException e) {
                Log.e(TAG, "close failed", e);
            }
        }
        // Unlike setConnected, this tells the listener directly on the caller's thread.
        if (connected) {
            connected = false;
            listener.onDisconnect();
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void toggleConnectionState() {
        // readerThread is checked too, so a toggle while the link is still opening, and not yet
        // connected, cancels it.
        if (connected || readerThread != null) {
            disconnect();
        } else {
            connect();
        }
    }

    @Override
    public void queryConnectionState() {
        if (connected) {
            listener.onConnect();
        } else {
            listener.onDisconnect();
        }
    }

    /**
     * Sends a command to the radio module as is (not scrambled): a string of hex digits is sent
     * as the bytes it spells, any other text as its characters.
     */
    @Override
    public void sendText(String msg) {
        Connection current = connection;
        if (current == null || !connected) {
            return;
        }
        try {
            // An even-length run of hex digits is sent as bytes, e.g. "0AFF" as 0x0A and 0xFF;
            // "AB" is sent as the single byte 0xAB, while odd-length or non-hex text such as "ATI"
            // goes out as its ASCII characters.
            current.writeRaw(msg.matches("([0-9A-Fa-f]{2})+") ? hexToBytes(msg) : msg.getBytes("US-ASCII"));
        } catch (IOException e) {
            Log.e(TAG, "send failed", e);
        }
    }

    @Override
    public void sendPacket(MAVLinkPacket packet) {
        Connection current = connection;
        if (current == null || !connected) {
            return;
        }
        byte[] bytes;
        // Numbering and encoding happen under one lock, so concurrent senders each get a distinct
        // number and each encoded packet carries the number it was given, wrapping from 255 to 0.
        synchronized (this) {
            packet.seq = sequence;
            sequence = (sequence + 1) & 0xff;
            bytes = packet.encodePacket();
        }
        try {
            current.write(bytes);
        } catch (IOException e) {
            Log.e(TAG, "send failed", e);
        }
    }

    /**
     * Called by the reader when the connection is open or has ended.
     */
    void setConnected(boolean value) {
        // Repeated reports of the same state are dropped, so the listener hears each change once.
        if (connected == value) {
            return;
        }
        connected = value;
        if (value) {
            mainHandler.post(listener::onConnect);
        } else {
            // Clears the reader and connection under the lock so a later connect() starts a new
            // reader instead of returning early.
            synchronized (this) {
                readerThread = null;
                connection = null;
            }
            mainHandler.post(listener::onDisconnect);
        }
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair of digits becomes one byte, e.g. "FF" parses to 255 and is stored as
            // (byte) -1; the caller's pattern check guarantees an even length.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
