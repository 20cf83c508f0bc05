/*
 * Sends one datagram off the caller's thread. The host, port and socket are read from the
 * connection only when run() executes, so the packet goes to whatever address the connection holds
 * at that moment.
 */
package com.calmevel.android.swellpro.connection;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;

class PacketSender implements Runnable{
    final byte[] payload;
    final UdpConnection connection;

    PacketSender(UdpConnection connection, byte[] payload){
        this.connection = connection;
        this.payload = payload;
    }

    @Override
    public void run() {
        DatagramPacket txPacket = new DatagramPacket(payload, payload.length);
        InetAddress host;
        try {
            // The host name is resolved again on every send. If the lookup fails, the address is
            // left null and the send still runs; whatever it throws is caught below and only
            // printed.
            host = InetAddress.getByName(connection.droneHost);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            host = null;
        }
        txPacket.setAddress(host);
        txPacket.setPort(connection.dronePort);
        try {
            connection.socket.send(txPacket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
