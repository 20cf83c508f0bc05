/*
 * Runs on the thread DroneLink starts: it opens its Connection, reports the link up, then feeds
 * each byte from read() into a MAVLink Parser and posts each unpacked message to the listener on
 * the main thread. It stops when interrupted, when DroneLink no longer holds this Connection, or
 * when an IOException ends it; cleanup then closes the Connection and reports the link down only
 * if DroneLink still holds it, since otherwise disconnect() has already done both.
 */
package com.calmevel.android.swellpro.communication.service;

import android.content.SharedPreferences;
import android.util.Log;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Parser;
import com.calmevel.android.swellpro.communication.Connection;

import java.io.IOException;

/**
 * DroneLink's reader thread: opens the connection, then parses every byte read and passes each
 * complete message on, until the link is closed or fails.
 */
class DroneLinkReader implements Runnable {
    private final DroneLink link;
    private final Connection connection;
    private final SharedPreferences prefs;
    private final Parser parser = new Parser();

    DroneLinkReader(DroneLink link, Connection connection, SharedPreferences prefs) {
        this.link = link;
        this.connection = connection;
        this.prefs = prefs;
    }

    @Override
    public void run() {
        try {
            connection.open(prefs);
            // disconnect() may have run while open() was blocking; the freshly opened link is then
            // closed and nothing is reported.
            if (link.connection != connection) {
                connection.close();
                return;
            }
            link.setConnected(true);
            while (!Thread.currentThread().isInterrupted() && link.connection == connection) {
                connection.read();
                short[] samples = connection.getRxSamples();
                int count = connection.getBytesRead();
                // A read that returned 0 or less makes this loop do nothing.
                for (int i = 0; i < count; i++) {
                    // The parser keeps its state between reads, so a message split across two
                    // reads is still completed.
                    MAVLinkPacket packet = parser.mavlink_parse_char(samples[i]);
                    if (packet != null) {
                        MAVLinkMessage message = packet.unpack();
                        if (message != null) {
                            link.mainHandler.post(() -> link.listener.onMessage(message));
                        }
                    }
                }
            }
        } catch (IOException e) {
            Log.e(DroneLink.TAG, "link failed", e);
        } finally {
            // Skipped when DroneLink has already taken the connection away, so the link is not
            // closed twice or reported down twice.
            if (link.connection == connection) {
                try {
                    connection.close();
                } catch (IOException e) {
                    Log.e(DroneLink.TAG, "close failed", e);
                }
                link.setConnected(false);
            }
        }
    }
}
