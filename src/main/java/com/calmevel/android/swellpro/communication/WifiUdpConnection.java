/*
 * Carries the drone link over UDP. connect() binds a local socket whose packet writes straight
 * into the inherited rxBuffer. read() blocks for one datagram and maps each byte through
 * ScrambleUtil into rxSamples. write() scrambles the bytes the other way and sends them on a new
 * thread through UdpSendTask, to droneHost and dronePort, which applyPreferences() sets from a
 * "host:port" string.
 */
package com.calmevel.android.swellpro.communication;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.calmevel.android.swellpro.util.ScrambleUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public class WifiUdpConnection extends Connection {

    DatagramSocket socket;
    private DatagramPacket packet;
    /** The drone's address, setting pref_drone_udp_address ("host:port"). */
    String droneHost = "192.168.4.1";
    int dronePort = 9700;
    private Context context;
    /**
     * Taken once at construction; null when Wi-Fi is not connected.
     */
    private String localIp;

    public WifiUdpConnection(final Context context) {
        super(context);
        this.context = context;
        localIp = getWifiIpAddress();
    }

    private String intToIpAddress(final int ipAddress) {
        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "."
                + (ipAddress >> 24 & 0xFF);
    }

    private String getWifiIpAddress() {
        final NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (networkInfo.isConnected()) {
            // Wifi is connected
            final WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            final WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            return intToIpAddress(wifiInfo.getIpAddress());
        } else {
            // Wifi is disconnected
            return null;
        }
    }

    @Override
    protected void connect() {
        try {
            // The local port is a fixed literal, so changing dronePort never moves it. If binding
            // fails, socket stays null.
            socket = new DatagramSocket(9700);
            packet = new DatagramPacket(rxBuffer, 4096);
        } catch (final SocketException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void read() {
        try {
            socket.receive(packet);
            // The datagram length sets how many rxSamples entries are valid.
            bytesRead = packet.getLength();
            for (int i = 0; i < bytesRead; i++) {
                final short value = (ScrambleUtil.encode(ScrambleUtil.normalize((short) rxBuffer[i])));
                rxSamples[i] = value;
            }
        } catch (final Exception e) {
            // Nothing was read (e.g. the socket was closed by disconnect()).
            bytesRead = 0;
            e.printStackTrace();
        }
    }

    @Override
    protected void applyPreferences(SharedPreferences prefs) {
        // The default is the current values, so with no saved preference nothing changes.
        String address = prefs.getString("pref_drone_udp_address", droneHost + ":" + dronePort);
        int colon = address.lastIndexOf(':');
        droneHost = colon < 0 ? address : address.substring(0, colon);
        dronePort = colon < 0 ? dronePort : Integer.parseInt(address.substring(colon + 1).trim());
    }

    @Override
    protected void disconnect() {
        // connect() may have left socket null.
        if (socket != null) {
            socket.close();
        }
    }

    @Override
    public void writeRaw(byte[] buffer) {
    }

    @Override
    public void write(byte[] buffer) {
        final byte value[] = new byte[buffer.length];
        for (int i = 0; i < buffer.length; i++) {
            value[i] = (byte) ScrambleUtil.decode(ScrambleUtil.normalize((short) buffer[i]));
        }
        // Each call starts its own thread, so two quick writes may leave in either order.
        new Thread(new UdpSendTask(this, value)).start();
    }
}
