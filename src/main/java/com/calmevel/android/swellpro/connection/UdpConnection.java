/*
 * Carries drone traffic over UDP. openConnection binds a socket, readData blocks for one datagram
 * and unscrambles its bytes into decodedBuffer, and sendData scrambles a buffer and hands it to a
 * PacketSender thread. applyPreferences sets the drone's host and port, and PacketSender reads
 * them when it runs. release closes the socket, while writeRaw and writeUpdateCommand do nothing
 * here.
 */
package com.calmevel.android.swellpro.connection;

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

public class UdpConnection extends BaseConnection {
    private Context context;
    DatagramSocket socket;
    private DatagramPacket packet;

    private String ipAddress;
    /** The drone's address, setting pref_drone_udp_address ("host:port"). */
    String droneHost = "192.168.4.1";
    int dronePort = 9700;



    public UdpConnection(Context context) {
        super(context);
        this.context = context;
        // Computed once at construction; it stays null if Wi-Fi was not connected at that moment.
        ipAddress = getWifiIpAddress();


    }

    private String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 24) & 0xFF);
    }

    private String getWifiIpAddress() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWiFiNetworkInfo.isConnected()) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();

            return intToIp(ipAddress);
        } else {
            return null;
        }
    }


    @Override
    protected void applyPreferences(SharedPreferences prefs) {
        String address = prefs.getString("pref_drone_udp_address", droneHost + ":" + dronePort);
        int colon = address.lastIndexOf(':');
        droneHost = colon < 0 ? address : address.substring(0, colon);
        dronePort = colon < 0 ? dronePort : Integer.parseInt(address.substring(colon + 1).trim());
    }

    @Override
    public void writeRaw(byte[] buffer) {

    }

    @Override
    protected void release() {
        if (socket != null) {
            socket.close();
        }
    }

    @Override
    public void writeUpdateCommand(byte[] buffer) {

    }

    @Override
    protected void openConnection() {
        try {
            // Binds local port 9700. The packet wraps readBuffer with room for 4096 bytes, so each
            // receive overwrites readBuffer in place.
            socket = new DatagramSocket(9700);
            packet = new DatagramPacket(readBuffer, 4096);
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void readData() {
        try {
            // Blocks until a datagram arrives. readLength is the size of that datagram alone.
            socket.receive(packet);
            readLength = packet.getLength();
            for (int i = 0; i < readLength; i++) {
                decodedBuffer[i] = ScrambleUtil.encode(ScrambleUtil.normalize(readBuffer[i]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendData(byte[] buffer) {
        byte[] tx = new byte[buffer.length];
        for (int i = 0; i < buffer.length; i++) {
            short x = buffer[i];
            tx[i] = (byte) ScrambleUtil.decode(ScrambleUtil.normalize(x));
        }
        // Each call starts its own thread, so the caller never waits on the network. Packets from
        // quick successive calls may leave in either order.
        new Thread(new PacketSender(this, tx)).start();
    }


}
