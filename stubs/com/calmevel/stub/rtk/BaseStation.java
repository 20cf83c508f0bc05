/*
 * Stand-in for the RTK GNSS receiver (base station / rover) that the app reaches over Bluetooth
 * SPP through com.torbetra.bluetooth.GeneralBluetooth. It serves one link at a time, given as the
 * two ends of a byte stream: under Robolectric, the shadow Bluetooth socket's
 * getOutputStreamSink() (what the app writes) and getInputStreamFeeder() (what the app reads).
 *
 * It speaks the framing written down in com.torbetra.command.TorbetraCommand:
 *   AA 55 | cmd | len (2, little-endian) | data | XOR of cmd, len and data
 * strings are length(1) + UTF-8, ints 4 bytes, doubles 8 bytes, all little-endian. Reads (0x01
 * mainframe, 0x02 caster, 0x03 location, 0x04 station number) are answered with cmd | 0x80 and the
 * fields it keeps; sets (0x11..0x14) are stored and answered with cmd | 0x80 and result 0;
 * 0x05 / 0x06 start $GPGGA / $GPGST sentences once a second; 0x20 differential data is counted.
 * ASCII command lines ending in CRLF (the receiver's setup lines) are kept in getLines().
 *
 * Its GGA reports the position it holds: single point (quality 1) until it is set up; after a
 * base setup (work mode 0) the set location with quality 7; after a rover setup with a station
 * number, RTK fixed (quality 4) with that station id.
 *
 * Tests: new BaseStation(); attach(sink, feeder); ... dropLink() to lose the link; stop().
 */
package com.calmevel.stub.rtk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class BaseStation implements Runnable {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset ASCII = Charset.forName("US-ASCII");

    // what the receiver reports about itself
    private volatile String sn = "UB0000123";
    private volatile int productType = 54; // UBase
    private volatile int softVersion = 215;
    private volatile int hardVersion = 3;
    private volatile String factoryTime = "20240115";

    // settings it keeps
    private volatile int workMode = 1;
    private volatile int dataLink = 0;
    private volatile String casterIp = "";
    private volatile int casterPort = 0;
    private volatile String casterUser = "";
    private volatile String casterPwd = "";
    private volatile String casterNode = "";
    private volatile int serverType = 0;
    private volatile double baseB, baseL, baseH, baseAntH;
    private volatile boolean baseSet = false;
    private volatile String stationNumber = "";
    private volatile boolean roverSet = false;

    // its own antenna position, NMEA ddmm.mmmm
    private volatile double latitude = 3016.2750;
    private volatile double longitude = 12009.8125;
    private volatile double height = 12.5;
    private volatile double separation = 7.2;
    private volatile int satellites = 14;

    private volatile boolean ggaOn = false;
    private volatile boolean gstOn = false;
    private volatile long diffBytes = 0;
    private final List<String> lines = new ArrayList<String>();

    private volatile InputStream fromApp;
    private volatile OutputStream toApp;
    private volatile boolean running = false;
    private Thread thread;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    /**
     * Serves a new link, replacing the one before (a reconnect opens a new socket).
     */
    public synchronized void attach(InputStream fromApp, OutputStream toApp) {
        this.fromApp = fromApp;
        this.toApp = toApp;
        pending.reset();
        if (!running) {
            running = true;
            thread = new Thread(this, "BaseStation");
            thread.setDaemon(true);
            thread.start();
        }
    }

    /**
     * The link is lost (out of range, switched off): the app's stream ends and nothing more is
     * read or sent until attach() gives a new link. Settings and streaming requests are kept.
     */
    public synchronized void dropLink() {
        OutputStream out = toApp;
        toApp = null;
        fromApp = null;
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
            }
        }
    }

    public void stop() {
        running = false;
        dropLink();
        if (thread != null) {
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
            }
        }
    }

    public void setSerialNumber(String sn) {
        this.sn = sn;
    }

    public void setPosition(double latDdmm, double lonDdmm, double height, double separation, int satellites) {
        this.latitude = latDdmm;
        this.longitude = lonDdmm;
        this.height = height;
        this.separation = separation;
        this.satellites = satellites;
    }

    public int getWorkMode() {
        return workMode;
    }

    public int getDataLink() {
        return dataLink;
    }

    public String getStationNumber() {
        return stationNumber;
    }

    public double[] getBaseLocation() {
        return new double[]{baseB, baseL, baseH, baseAntH};
    }

    public String getCasterNode() {
        return casterNode;
    }

    public long getDiffBytes() {
        return diffBytes;
    }

    public List<String> getLines() {
        synchronized (lines) {
            return new ArrayList<String>(lines);
        }
    }

    @Override
    public void run() {
        byte[] buf = new byte[2048];
        long nextTick = System.currentTimeMillis() + 1000;
        while (running) {
            try {
                InputStream in = fromApp;
                int n = 0;
                // available() rather than a blocking read: the app writes from short-lived threads
                if (in != null && in.available() > 0) {
                    n = in.read(buf, 0, Math.min(buf.length, in.available()));
                }
                if (n > 0) {
                    pending.write(buf, 0, n);
                    parse();
                }
                long now = System.currentTimeMillis();
                if (now >= nextTick) {
                    nextTick = now + 1000;
                    if (ggaOn) {
                        send(nmea(gga()));
                    }
                    if (gstOn) {
                        send(nmea(gst()));
                    }
                }
                if (n <= 0) {
                    Thread.sleep(10);
                }
            } catch (IOException e) {
                // the link went away; wait for attach()
                fromApp = null;
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void parse() {
        byte[] b = pending.toByteArray();
        int pos = 0;
        while (pos < b.length) {
            int c = b[pos] & 0xFF;
            if (c == 0xAA) {
                if (pos + 1 >= b.length) {
                    break;
                }
                if ((b[pos + 1] & 0xFF) != 0x55) {
                    pos++;
                    continue;
                }
                if (pos + 5 > b.length) {
                    break;
                }
                int cmd = b[pos + 2] & 0xFF;
                int len = (b[pos + 3] & 0xFF) | ((b[pos + 4] & 0xFF) << 8);
                if (pos + 6 + len > b.length) {
                    break;
                }
                byte sum = 0;
                for (int i = pos + 2; i < pos + 5 + len; i++) {
                    sum ^= b[i];
                }
                if (sum != b[pos + 5 + len]) {
                    pos++;
                    continue;
                }
                ByteBuffer data = ByteBuffer.wrap(b, pos + 5, len).slice().order(ByteOrder.LITTLE_ENDIAN);
                handle(cmd, data, len);
                pos += 6 + len;
            } else {
                int end = -1;
                for (int i = pos; i < b.length; i++) {
                    if (b[i] == '\n') {
                        end = i;
                        break;
                    }
                    if ((b[i] & 0xFF) == 0xAA) {
                        break;
                    }
                }
                if (end < 0) {
                    // a frame starts inside: drop the stray bytes before it; else wait for the rest
                    int aa = pos;
                    while (aa < b.length && (b[aa] & 0xFF) != 0xAA) {
                        aa++;
                    }
                    if (aa < b.length) {
                        pos = aa;
                        continue;
                    }
                    break;
                }
                String line = new String(b, pos, end - pos, ASCII).replace("\r", "");
                synchronized (lines) {
                    lines.add(line);
                }
                pos = end + 1;
            }
        }
        pending.reset();
        pending.write(b, pos, b.length - pos);
    }

    private void handle(int cmd, ByteBuffer d, int len) {
        ByteBuffer r = ByteBuffer.allocate(1536).order(ByteOrder.LITTLE_ENDIAN);
        switch (cmd) {
            case 0x01:
                r.put((byte) workMode).put((byte) dataLink);
                putString(r, sn);
                r.put((byte) 0).putInt(softVersion).putInt(hardVersion).put((byte) productType);
                putString(r, factoryTime);
                r.putDouble(36.5).putDouble(87.0);
                break;
            case 0x02:
                putString(r, casterIp);
                r.putInt(casterPort);
                putString(r, casterUser);
                putString(r, casterPwd);
                putString(r, casterNode);
                r.put((byte) serverType);
                break;
            case 0x03:
                r.putDouble(baseB).putDouble(baseL).putDouble(baseH).putDouble(0).putDouble(baseAntH)
                        .putInt(12).putInt(1);
                break;
            case 0x04:
                putString(r, stationNumber);
                break;
            case 0x05:
                ggaOn = true;
                break;
            case 0x06:
                gstOn = true;
                break;
            case 0x11:
                workMode = d.get() & 0xFF;
                dataLink = d.get() & 0xFF;
                baseSet = false;
                roverSet = false;
                r.put((byte) 0);
                break;
            case 0x12:
                casterIp = getString(d);
                casterPort = d.getInt();
                casterUser = getString(d);
                casterPwd = getString(d);
                casterNode = getString(d);
                serverType = d.get() & 0xFF;
                r.put((byte) 0);
                break;
            case 0x13:
                baseB = d.getDouble();
                baseL = d.getDouble();
                baseH = d.getDouble();
                baseAntH = d.getDouble();
                baseSet = workMode == 0;
                r.put((byte) 0);
                break;
            case 0x14:
                stationNumber = getString(d);
                roverSet = workMode == 1;
                r.put((byte) 0);
                break;
            case 0x20:
                diffBytes += len;
                break;
            default:
                return;
        }
        send(frame(cmd | 0x80, r));
    }

    private String gga() {
        int quality = 1;
        double lat = latitude, lon = longitude, h = height;
        int age = 0;
        String station = "";
        if (workMode == 0 && baseSet) {
            quality = 7;
            lat = baseB;
            lon = baseL;
            h = baseH - separation;
        } else if (workMode == 1 && roverSet) {
            quality = 4;
            age = 1;
            station = stationNumber;
        }
        return String.format(Locale.US, "GPGGA,%s,%09.4f,N,%010.4f,E,%d,%02d,0.8,%.3f,M,%.3f,M,%d,%s",
                utc(), lat, lon, quality, satellites, h, separation, age, station);
    }

    private String gst() {
        return String.format(Locale.US, "GPGST,%s,0.012,0.010,0.008,45.0,0.010,0.009,0.020", utc());
    }

    private static String utc() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        return String.format(Locale.US, "%02d%02d%02d.00", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                c.get(Calendar.SECOND));
    }

    private static byte[] nmea(String body) {
        int sum = 0;
        for (int i = 0; i < body.length(); i++) {
            sum ^= body.charAt(i);
        }
        return String.format(Locale.US, "$%s*%02X\r\n", body, sum).getBytes(ASCII);
    }

    private synchronized void send(byte[] bytes) {
        OutputStream out = toApp;
        if (out == null) {
            return;
        }
        try {
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            toApp = null;
        }
    }

    private static byte[] frame(int cmd, ByteBuffer r) {
        int len = r.position();
        byte[] out = new byte[6 + len];
        out[0] = (byte) 0xAA;
        out[1] = (byte) 0x55;
        out[2] = (byte) cmd;
        out[3] = (byte) (len & 0xFF);
        out[4] = (byte) ((len >> 8) & 0xFF);
        System.arraycopy(r.array(), 0, out, 5, len);
        byte sum = 0;
        for (int i = 2; i < 5 + len; i++) {
            sum ^= out[i];
        }
        out[5 + len] = sum;
        return out;
    }

    private static void putString(ByteBuffer b, String s) {
        byte[] bytes = (s == null ? "" : s).getBytes(UTF8);
        int n = Math.min(bytes.length, 255);
        b.put((byte) n);
        b.put(bytes, 0, n);
    }

    private static String getString(ByteBuffer b) {
        int n = b.get() & 0xFF;
        byte[] bytes = new byte[n];
        b.get(bytes);
        return new String(bytes, UTF8);
    }
}
