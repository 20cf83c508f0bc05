/*
 * Stand-in for an NTRIP caster (the network RTK correction service: a CORS caster, or the one
 * behind the network-RTK SDK in com.qx.wz), on 127.0.0.1. It speaks NTRIP 1.0 over TCP: reads the
 * request up to the blank line, checks the mountpoint of "GET /<mount>" and the
 * "Authorization: Basic" credentials, and answers "ICY 200 OK", "HTTP/1.0 401 Unauthorized"
 * (wrong or missing credentials) or its source table (unknown mountpoint). Once accepted, it reads
 * the client's $..GGA lines (CRLF) and streams one RTCM 3 frame (message 1005, station position)
 * a second to it.
 *
 * Run: java -cp <classes> com.calmevel.stub.rtk.NtripCaster [port [mount user password]]
 * (default 2101 RTCM32_GGB user pass). Tests use new NtripCaster(mount, user, password),
 * start(0), getPort(), getGgaLines(), stop().
 */
package com.calmevel.stub.rtk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class NtripCaster implements Runnable {
    private static final Charset ASCII = Charset.forName("US-ASCII");

    private final String mountPoint;
    private final String user;
    private final String password;
    private ServerSocket server;
    private volatile boolean running = false;
    private final List<String> ggaLines = new ArrayList<String>();
    private final List<String> requests = new ArrayList<String>();
    private final List<Socket> clients = new ArrayList<Socket>();

    public NtripCaster(String mountPoint, String user, String password) {
        this.mountPoint = mountPoint;
        this.user = user;
        this.password = password;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 2101;
        NtripCaster caster = args.length > 3 ? new NtripCaster(args[1], args[2], args[3])
                : new NtripCaster("RTCM32_GGB", "user", "pass");
        caster.start(port);
        System.out.println("NTRIP caster on 127.0.0.1:" + caster.getPort() + "/" + caster.mountPoint);
        Thread.currentThread().join();
    }

    public void start(int port) throws IOException {
        server = new ServerSocket(port, 10, InetAddress.getByName("127.0.0.1"));
        running = true;
        Thread t = new Thread(this, "NtripCaster");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException e) {
        }
        synchronized (clients) {
            for (Socket s : clients) {
                try {
                    s.close();
                } catch (IOException e) {
                }
            }
            clients.clear();
        }
    }

    /** GGA sentences received from accepted clients */
    public List<String> getGgaLines() {
        synchronized (ggaLines) {
            return new ArrayList<String>(ggaLines);
        }
    }

    /** the request line of each connection */
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    @Override
    public void run() {
        while (running) {
            try {
                final Socket s = server.accept();
                synchronized (clients) {
                    clients.add(s);
                }
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(s);
                    }
                }, "NtripCasterClient");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            s.setSoTimeout(100);
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            List<String> header = new ArrayList<String>();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            long deadline = System.currentTimeMillis() + 10000;
            // the request, up to the blank line
            while (true) {
                int c;
                try {
                    c = in.read();
                } catch (SocketTimeoutException e) {
                    if (System.currentTimeMillis() > deadline || !running) {
                        return;
                    }
                    continue;
                }
                if (c < 0) {
                    return;
                }
                if (c == '\n') {
                    String l = new String(line.toByteArray(), ASCII).replace("\r", "");
                    line.reset();
                    if (l.length() == 0) {
                        break;
                    }
                    header.add(l);
                } else {
                    line.write(c);
                }
            }
            if (header.isEmpty()) {
                return;
            }
            String request = header.get(0);
            synchronized (requests) {
                requests.add(request);
            }
            String[] parts = request.split(" ");
            String mount = parts.length > 1 && parts[1].startsWith("/") ? parts[1].substring(1) : "";
            if (!mount.equals(mountPoint)) {
                // The source table holds a single entry built from the one mountpoint this caster
                // serves, and its format, position and network fields are fixed whatever is asked
                // for.
                String table = "STR;" + mountPoint + ";" + mountPoint + ";RTCM 3.2;1005(10);2;GPS+BDS;SNIP;CHN;30.27;120.16;1;0;sNTRIP;none;B;N;0;\r\n";
                out.write(("SOURCETABLE 200 OK\r\nContent-Type: text/plain\r\nContent-Length: " + table.length()
                        + "\r\n\r\n" + table + "ENDSOURCETABLE\r\n").getBytes(ASCII));
                out.flush();
                return;
            }
            String expected = Base64.getEncoder().encodeToString((user + ":" + password).getBytes("UTF-8"));
            boolean authorized = false;
            for (String h : header) {
                int colon = h.indexOf(':');
                if (colon > 0 && h.substring(0, colon).trim().equalsIgnoreCase("Authorization")) {
                    String v = h.substring(colon + 1).trim();
                    authorized = v.startsWith("Basic ") && v.substring(6).trim().equals(expected);
                }
            }
            if (!authorized) {
                out.write(("HTTP/1.0 401 Unauthorized\r\nWWW-Authenticate: Basic realm=\"/" + mountPoint
                        + "\"\r\nContent-Length: 0\r\n\r\n").getBytes(ASCII));
                out.flush();
                return;
            }
            out.write("ICY 200 OK\r\n".getBytes(ASCII));
            out.flush();
            long nextRtcm = System.currentTimeMillis() + 1000;
            while (running) {
                int c;
                try {
                    c = in.read();
                } catch (SocketTimeoutException e) {
                    c = -2;
                }
                if (c == -1) {
                    return;
                }
                if (c == '\n') {
                    String l = new String(line.toByteArray(), ASCII).replace("\r", "");
                    line.reset();
                    // GGA sentences are only recorded for getGgaLines; the position they report
                    // never changes what is streamed back.
                    if (l.startsWith("$") && l.length() > 6 && l.substring(3, 6).equals("GGA")) {
                        synchronized (ggaLines) {
                            ggaLines.add(l);
                        }
                    }
                } else if (c >= 0) {
                    line.write(c);
                }
                // Every accepted client gets the same fixed 1005 frame once a second and no
                // observation messages at all, unlike a real network RTK caster, whose correction
                // stream carries observations for the rover's area. A rover therefore receives a
                // reference station position but nothing to solve a fix with.
                if (System.currentTimeMillis() >= nextRtcm) {
                    nextRtcm = System.currentTimeMillis() + 1000;
                    out.write(rtcm1005());
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            try {
                s.close();
            } catch (IOException e) {
            }
            synchronized (clients) {
                clients.remove(s);
            }
        }
    }

    /**
     * RTCM 3 message 1005 (reference station ARP, 19 bytes) in its D3 frame with CRC-24Q.
     */
    static byte[] rtcm1005() {
        long x = -2850000_0000L, y = 4650000_0000L, z = 3200000_0000L; // 0.1 mm units
        BitWriter w = new BitWriter(19);
        w.put(1005, 12);
        w.put(0, 12); // station id
        w.put(0, 6);
        w.put(1, 1); // GPS
        w.put(0, 1);
        w.put(1, 1); // BDS
        w.put(0, 1);
        w.put(x, 38);
        w.put(0, 1);
        w.put(0, 1);
        w.put(y, 38);
        w.put(0, 2);
        w.put(z, 38);
        byte[] msg = w.bytes();
        byte[] frame = new byte[3 + msg.length + 3];
        frame[0] = (byte) 0xD3;
        frame[1] = (byte) ((msg.length >> 8) & 0x03);
        frame[2] = (byte) (msg.length & 0xFF);
        System.arraycopy(msg, 0, frame, 3, msg.length);
        int crc = crc24q(frame, 3 + msg.length);
        frame[3 + msg.length] = (byte) (crc >> 16);
        frame[4 + msg.length] = (byte) (crc >> 8);
        frame[5 + msg.length] = (byte) crc;
        return frame;
    }

    static int crc24q(byte[] data, int len) {
        int crc = 0;
        for (int i = 0; i < len; i++) {
            crc ^= (data[i] & 0xFF) << 16;
            for (int j = 0; j < 8; j++) {
                crc <<= 1;
                if ((crc & 0x1000000) != 0) {
                    crc ^= 0x1864CFB;
                }
            }
        }
        return crc & 0xFFFFFF;
    }

    /** big-endian bit packer for RTCM fields; negative values are written in two's complement */
    static class BitWriter {
        private final byte[] buf;
        private int bit = 0;

        BitWriter(int bytes) {
            buf = new byte[bytes];
        }

        void put(long value, int bits) {
            for (int i = bits - 1; i >= 0; i--) {
                if (((value >> i) & 1) != 0) {
                    buf[bit >> 3] |= (byte) (0x80 >> (bit & 7));
                }
                bit++;
            }
        }

        byte[] bytes() {
            return buf;
        }
    }
}
