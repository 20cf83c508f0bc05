/*
 * Talks to the drone over a USB serial link chosen at open time. openConnection first tries to
 * reopen a previous transport, then an FTDI handler when a vendor-1027 device is attached, then
 * UsbDeviceHandler. sendData scrambles and writes one byte at a time; writeRaw and
 * writeUpdateCommand write bytes unchanged. readData either unscrambles incoming bytes into
 * decodedBuffer or, when AppFlags.decodeIncoming is false, scans the hex text for two fixed-size
 * frames and publishes protocol version, position and a status string to the shared DroneHolder.
 */
package com.calmevel.android.swellpro.connection;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.DroneHolder;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.util.ScrambleUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UsbConnection extends BaseConnection {
    private Context context;
    private DroneHolder droneStatus;
    private org.britevel.core.drone.Drone drone;
    /**
     * Stays 0 until a version frame passes its checksum, so until then every position frame yields
     * status v4 and a zeroed position.
     */
    private int protocolVersion;

    /**
     * pendingConnection is the transport being tried. connection is set only after that
     * transport's open succeeds.
     */
    private Transport pendingConnection;
    private Transport connection;


    public UsbConnection(Context context) {
        super(context);
        this.context = context;
        droneStatus = DroneHolder.getInstance();
        drone = BriteVelApp.getInstance().drone;
    }

    private static boolean hasFtdiDevice(Context context) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        if (deviceList != null && !deviceList.isEmpty()) {
            Iterator<Map.Entry<String, UsbDevice>> iterator = deviceList.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, UsbDevice> entry = iterator.next();
                UsbDevice device = entry.getValue();
                // 1027 is the FTDI vendor id
                if (device.getVendorId() == 1027) {
                    return true;
                }
            }
        }

        return false;
    }


    @Override
    protected void applyPreferences(SharedPreferences prefs) {

    }

    @Override
    public void sendData(byte[] buffer) throws IOException {
        if (connection == null)
            throw new IOException("Uninitialized usb connection.");

        // While not connected, the buffer is dropped without error.
        if (connected) {
            // Each byte widens to a short with its sign kept, is scrambled, and is written as its
            // own one-byte write.
            for (short x : buffer) {
                byte[] tx = new byte[1];
                tx[0] = (byte) ScrambleUtil.decode(ScrambleUtil.normalize(x));
                connection.write(tx);
            }
        }

    }


    @Override
    protected void release() {
        // Resets the shared flags before closing the transport.
        AppFlags.decodeIncoming = true;
        AppFlags.deviceConnected = false;
        pendingConnection.close();
    }


    @Override
    public void writeRaw(byte[] rawData) {
        // Bypasses scrambling, so the bytes go out exactly as given.
        connection.write(rawData);
    }

    @Override
    public void writeUpdateCommand(byte[] command) {
        Log.d("UsbFTDIConnection", "sendUpdateCom=" + Arrays.toString(command));
        connection.write(command);
    }

    @Override
    protected void openConnection() throws IOException {
        // A transport that reopens is reused as is. If it fails, it is dropped and device
        // discovery starts over.
        if (this.connection != null) {
            try {
                this.connection.open();
                Log.d("eee", "Reusing previous usb connection.=" + AppFlags.baudRate);
                return;
            } catch (IOException e) {
                Log.e("eee", "Previous usb connection is not usable.", e);
                this.connection = null;
            }
        }

        if (hasFtdiDevice(this.connectionContext)) {
            this.pendingConnection = new FtdiDeviceHandler(this.connectionContext, this, AppFlags.baudRate);

            try {
                // If the FTDI open fails, connection stays null, so the fallback below runs.
                this.pendingConnection.open();
                this.connection = this.pendingConnection;
                AppFlags.deviceConnected = true;
                Log.d("eee", "Using FTDI usb connection.");
            } catch (IOException e) {
                Log.d("eee", "Unable to open a ftdi usb connection. Falling back to the open usb-library.", e);
            }
        }

        if (this.connection == null) {
            this.pendingConnection = new UsbDeviceHandler(this.connectionContext, this, AppFlags.baudRate);
            // Unlike the FTDI attempt, an IOException here reaches the caller.
            this.pendingConnection.open();
            this.connection = this.pendingConnection;
            Log.d("eee", "Using open-source usb connection.");
        }
    }

    @Override
    public void readData() throws IOException {
        if (connection == null)
            throw new IOException("Uninitialized usb connection.");

        readLength = connection.read(readBuffer);

        // With ignoreIncoming set, the bytes are read but nothing is parsed or decoded.
        if (!AppFlags.ignoreIncoming) {
            if (!AppFlags.decodeIncoming) {
                String usbData = DisplayUtils.bytesToHex(Arrays.copyOf(readBuffer, Math.max(readLength, 0)));
                // A version frame is 120 hex characters (60 bytes) and must sit wholly in this
                // read. The firmware byte is characters 106–108, and the two checksum bytes are
                // the last four characters. The checksum covers everything after the first two
                // bytes. Firmware "0A" gives protocolVersion 10.
                if (usbData.contains("B5620106") && usbData.indexOf("B5620106") + 120 <= usbData.length()) {
                    int index = usbData.indexOf("B5620106");
                    String frame = usbData.substring(index, index + 120);
                    String checksum_A = frame.substring(frame.length() - 4, frame.length() - 2);
                    String checksum_B = frame.substring(frame.length() - 2, frame.length());
                    String firmware = frame.substring(frame.length() - 14, frame.length() - 12);
                    boolean checksum = DisplayUtils.verifyChecksum(frame.substring(4, frame.length() - 4), checksum_A, checksum_B);
                    if (checksum) {
                        protocolVersion = Integer.parseInt(firmware, 16);
                        droneStatus.setProtocolVersion(protocolVersion);
                    }

                }
                if (usbData.contains("B5620102")) {
                    // Set as soon as the marker is seen, even if the frame is cut short and the
                    // method returns below.
                    AppFlags.deviceConnected = true;

                    int index = usbData.indexOf("B5620102");
                    if (index + 72 > usbData.length())
                        return;
                    // A position frame is 72 hex characters (36 bytes). lat, lon and alt are bytes
                    // 10–13, 14–17 and 26–29, and the checksum bytes close the frame.
                    usbData = usbData.substring(index, index + 72);
                    String lat = DisplayUtils.permuteChars(usbData.substring(20, 28));
                    String lon = DisplayUtils.permuteChars(usbData.substring(28, 36));
                    String alt = DisplayUtils.permuteChars(usbData.substring(52, 60));
                    String checksum_A = usbData.substring(usbData.length() - 4, usbData.length() - 2);
                    String checksum_B = usbData.substring(usbData.length() - 2, usbData.length());
                    boolean checksum = DisplayUtils.verifyChecksum(usbData.substring(4, usbData.length() - 4), checksum_A, checksum_B);
                    if (checksum) {
                        try {

                            // Example: 225000000 gives 22.5 degrees. Eight hex digits are read
                            // as a signed 32-bit value, so values above 7FFFFFFF are negative.
                            double latValue = (double) (int) Long.parseLong(lat, 16) / 1.0E7D;
                            double lonValue = (double) (int) Long.parseLong(lon, 16) / 1.0E7D;
                            // Unlike lat and lon, this goes through Integer.parseInt, so a value
                            // above 7FFFFFFF throws NumberFormatException and the method returns.
                            // "000005DC" gives 1500 / 1000 = 1.5.
                            double altValue = (double) Integer.parseInt(alt, 16) / 1000.0D;

                            // The position is published only when altValue is above 0 and at most
                            // 2.0 and protocolVersion exceeds 8; otherwise both coordinates are
                            // set to 0. With altValue 1.5 and version 9, the position is kept and
                            // the status below becomes v6.
                            if (altValue > 0 && altValue <= 2.0 && protocolVersion > 8) {
                                droneStatus.setLongitude(lonValue);
                                droneStatus.setLatitude(latValue);
                            } else {
                                droneStatus.setLongitude(0);
                                droneStatus.setLatitude(0);
                            }

                            // Bands for versions above 8: up to 0.6 gives v1, up to 1.0 gives v5,
                            // up to 2.0 gives v6, and above that gives v3. Any version of 8 or
                            // less gives v4, whatever altValue is.
                            if (protocolVersion > 8 && altValue <= 0.6) {
                                droneStatus.setGpsStatus(context.getString(R.string.v1));
                            } else if (protocolVersion > 8 && altValue > 0.6 && altValue <= 1.0) {
                                droneStatus.setGpsStatus(context.getString(R.string.v5));
                            } else if (protocolVersion > 8 && altValue > 1.0 && altValue <= 2.0) {
                                droneStatus.setGpsStatus(context.getString(R.string.v6));
                            } else if (protocolVersion > 8 && altValue > 2.0) {
                                droneStatus.setGpsStatus(context.getString(R.string.v3));
                            } else if (protocolVersion <= 8) {
                                droneStatus.setGpsStatus(context.getString(R.string.v4));
                            } else {
                                return;
                            }
                        } catch (NumberFormatException e) {
                            return;
                        }
                    }
                }
            } else {
                // Same unscrambling as the UDP connection; only the first readLength entries of
                // decodedBuffer are refreshed.
                for (int i = 0; i < readLength; i++) {
                    decodedBuffer[i] = ScrambleUtil.encode(ScrambleUtil.normalize(readBuffer[i]));
                }
            }
        }
    }

    /**
     * Base class of the transports that openConnection stores. sendData, readData, writeRaw and
     * writeUpdateCommand all go through its read and write.
     */
    abstract static class Transport {
        private final UsbConnection owner;
        protected final int baudRate;
        protected final Context context;

        protected Transport(Context context, UsbConnection owner, int baudRate) {
            this.context = context;
            this.owner = owner;
            this.baudRate = baudRate;
        }

        protected abstract void close();

        protected abstract void open() throws IOException;

        protected abstract int read(byte[] buffer) throws IOException;

        protected abstract void write(byte[] buffer);
    }
}
