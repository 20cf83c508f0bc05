/*
 * Runs on its own thread, started by WifiUdpConnection.write(), so a slow host lookup or send
 * never blocks the caller.
 */
package com.calmevel.android.swellpro.communication;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Sends one encoded datagram to the owner's drone address, using the owner's socket.
 */
class UdpSendTask implements Runnable {

    final byte[] data;
    final WifiUdpConnection owner;

    UdpSendTask(WifiUdpConnection connection, byte[] value) {
        owner = connection;
        data = value;
    }

    public void run() {
        final DatagramPacket packet = new DatagramPacket(data, data.length);
        InetAddress addr = null;
        try {
            // Host and port are read when the task runs, so they follow the latest
            // applyPreferences().
            addr = InetAddress.getByName(owner.droneHost);
        } catch (final UnknownHostException e) {
            e.printStackTrace();
        }
        packet.setAddress(addr);
        packet.setPort(owner.dronePort);
        try {
            // Uses the same socket that connect() bound for receiving; send failures are only
            // printed.
            owner.socket.send(packet);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
