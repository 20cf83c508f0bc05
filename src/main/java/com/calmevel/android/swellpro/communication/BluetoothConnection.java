/*
 * Carries the drone link over a Bluetooth RFCOMM socket that uses the standard Serial Port Profile
 * UUID. connect() first closes any old streams. It then takes the device from the saved
 * pref_bluetooth_device_address, or else from the bonded devices, and opens the socket and its
 * streams, so it must run before read() or write(). read() has two modes chosen by the static
 * AppConfig.rtkMode flag. In RTK mode it reads text lines, checks GGA sentences and pushes the
 * position into the DroneHolder singleton; otherwise it reads raw bytes and maps them through
 * ScrambleUtil into rxSamples. disconnect() closes everything and clears the shared AppConfig
 * flags rtkDataReceived and bluetoothConnected.
 */
package com.calmevel.android.swellpro.communication;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.ParcelUuid;
import android.preference.PreferenceManager;
import android.util.Log;

import com.calmevel.android.swellpro.DroneHolder;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.util.ScrambleUtil;
import com.calmevel.android.swellpro.util.MiscUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Set;
import java.util.UUID;

public class BluetoothConnection extends Connection {
    /**
     * Never reset, so the receiver setup commands in read() go out at most once for the life of
     * this object, even across reconnects.
     */
    private boolean firstRequest = true;

    /**
     * Null on hardware without Bluetooth; the constructor only logs that case.
     */
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    private BluetoothSocket socket = null;

    private OutputStream outputStream;
    private InputStream inputStream;
    private BufferedReader reader;
    /**
     * Most recent GGA sentence, cut so that it starts at its '$'.
     */
    private String lastNmeaSentence;
    private DroneHolder telemetry;

    public BluetoothConnection(final Context context) {
        super(context);
        if (bluetoothAdapter == null) {
            Log.d("BLUETOOTH", "Null adapters");
        }
    }

    /**
     * Returns the first bonded device, in set iteration order, whose cached UUID list contains the
     * serial-port UUID. It throws UnknownHostException when nothing matches, including when no
     * device is bonded.
     */
    @SuppressLint("NewApi")
    private BluetoothDevice findPairedDevice() throws UnknownHostException {
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                Log.d("BLUETOOTH", device.getName() + " #" + device.getAddress() + "#");
                ParcelUuid[] ids = device.getUuids();
                // UUIDs may not be cached for a paired device
                if (ids == null) {
                    continue;
                }
                for (ParcelUuid id : ids) {
                    Log.d("BLUETOOTH", "id:" + id.toString());
                    if (id.toString().equalsIgnoreCase("00001101-0000-1000-8000-00805F9B34FB")) {
                        Log.d("BLUETOOTH", ">> Selected: " + device.getName() + " Using: " + id.toString());
                        return device;
                    }
                }
            }
        }

        throw new UnknownHostException("No Bluetooth Device found");
    }

    /**
     * Each field is nulled after closing, so a second call does nothing and connect() can reopen
     * cleanly.
     */
    private void closeStreams() throws IOException {
        if (inputStream != null) {
            inputStream.close();
            inputStream = null;
        }
        if (outputStream != null) {
            outputStream.close();
            outputStream = null;
        }
        if (socket != null) {
            socket.close();
            socket = null;
        }

        if (reader != null) {
            reader.close();
            reader = null;
        }
    }

    @Override
    protected void connect() throws IOException {
        // Marks the receiver as needing setup, so read() may send the logging commands while
        // firstRequest is still true.
        AppConfig.rtkConfigPending = true;
        telemetry = DroneHolder.getInstance();

        closeStreams();

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A saved address takes precedence; without one, the bonded devices are searched.
        String deviceAddress = prefs.getString("pref_bluetooth_device_address", null);

        BluetoothDevice device = null;
        if (deviceAddress == null) {
            device = findPairedDevice();
        } else {
            device = bluetoothAdapter.getRemoteDevice(deviceAddress);
        }

        Log.d("BLUETOOTH", "Trying to connect to device with address " + device.getAddress());

        Log.d("BLUETOOTH", "BT Create Socket Call...");
        socket = device.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));

        Log.d("BLUETOOTH", "BT Cancel Discovery Call...");
        // An ongoing discovery scan slows down an RFCOMM connect, so it is stopped first.
        bluetoothAdapter.cancelDiscovery();

        Log.d("BLUETOOTH", "BT Connect Call...");
        // Blocks until the link is up; on failure it throws IOException and leaves the streams
        // unset.
        socket.connect();

        Log.d("BLUETOOTH", "## BT Connected ##");

        outputStream = socket.getOutputStream();
        inputStream = socket.getInputStream();

        // Used only in RTK mode for line reads; raw mode reads inputStream directly.
        reader = new BufferedReader(new InputStreamReader(inputStream));
    }

    @Override
    protected void applyPreferences(SharedPreferences prefs) {
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        // When not connected the bytes are dropped without error.
        if (outputStream != null) {
            byte value[] = new byte[buffer.length];
            for (int i = 0; i < buffer.length; i++) {
                // Each byte is scrambled as on every link to the drone; read() applies the reverse.
                value[i] = (byte) ScrambleUtil.decode(ScrambleUtil.normalize((short) buffer[i]));
            }
            outputStream.write(value);
        }
    }

    @Override
    public void read() throws IOException {

        if (AppConfig.rtkMode) {
            String line;
            // Blocks until a full line arrives; null means the stream has ended and nothing is
            // done.
            line = reader.readLine();
            if (line != null) {
                if (line.contains("$GNGGA") || line.contains("$GPGGA")) {
                    AppConfig.rtkDataReceived = true;
                    // Any GGA line counts as a configured receiver, so the setup branch below will
                    // not fire.
                    AppConfig.rtkConfigPending = false;
                    int posGn = line.indexOf("GNGGA");
                    int posGp = line.indexOf("GPGGA");
                    if (posGn != -1) {
                        // Steps back one character to keep the '$'. For "xx$GNGGA,..." posGn is 3,
                        // so the sentence starts at index 2.
                        lastNmeaSentence = line.substring(posGn - 1, line.length());
                    } else if (posGp != -1) {
                        lastNmeaSentence = line.substring(posGp - 1, line.length());
                    }
                    // GGA fields: [2] latitude, [3] N/S, [4] longitude, [5] E/W, [6] fix quality.
                    String[] splitLine = lastNmeaSentence.split(",");
                    String checksum = MiscUtils.toStarHex(MiscUtils.xorChecksum(lastNmeaSentence.toCharArray()));
                    // The last three characters are the "*hh" checksum suffix, compared with the
                    // text built from the computed checksum.
                    String dollarStar = lastNmeaSentence.substring(lastNmeaSentence.length() - 3, lastNmeaSentence.length());
                    if (!(checksum.equals(dollarStar))) {
                        return;
                    } else {
                        // Empty latitude or longitude fields mean the receiver has no position
                        // yet, so telemetry is left untouched.
                        if (splitLine[2].equals("") || splitLine[4].equals("")) {
                            return;
                        }
                        // Only fix quality "4" (RTK fixed) yields a position; any other quality
                        // writes 0,0. South and West make the value negative.
                        if (splitLine[6].equals("4")) {
                            telemetry.setLatitude((splitLine[3].equals("S") ? -1 : 1) * MiscUtils.dmToDegrees(Double.valueOf(splitLine[2])));
                            telemetry.setLongitude((splitLine[5].equals("W") ? -1 : 1) * MiscUtils.dmToDegrees(Double.valueOf(splitLine[4])));
                        } else {
                            telemetry.setLatitude(0.0);
                            telemetry.setLongitude(0.0);
                        }

                    }
                } else {
                    // A non-GGA line while setup is pending sends the receiver commands, each
                    // twice and ended by CRLF. They are written straight to the stream, without
                    // the scrambling that write() applies.
                    if (AppConfig.rtkConfigPending && firstRequest) {
                        outputStream.write("unlogall com1".getBytes());
                        outputStream.write("\r\n".getBytes());
                        outputStream.write("unlogall com1".getBytes());
                        outputStream.write("\r\n".getBytes());
                        outputStream.write("log com1 gpgga ontime 1".getBytes());
                        outputStream.write("\r\n".getBytes());
                        outputStream.write("log com1 gpgga ontime 1".getBytes());
                        outputStream.write("\r\n".getBytes());
                        AppConfig.rtkConfigPending = false;
                        firstRequest = false;
                    }
                }
            }
        } else {
            // At end of stream read returns -1, so the loop is skipped and bytesRead stays -1.
            bytesRead = inputStream.read(rxBuffer);
            for (int i = 0; i < bytesRead; i++) {
                short value = (ScrambleUtil.encode(ScrambleUtil.normalize((short) rxBuffer[i])));
                // Only the first bytesRead entries of rxSamples are valid for this read.
                rxSamples[i] = value;
            }
        }
    }

    @Override
    public void writeRaw(byte[] buffer) throws IOException {
        Log.d("uuu", Arrays.toString(buffer));
        // Sends bytes unscrambled, and has no null check, so it needs an open connection.
        outputStream.write(buffer);
    }

    @Override
    protected void disconnect() throws IOException {
        closeStreams();
        // Clears the shared flags so other code stops treating RTK data as live.
        AppConfig.rtkDataReceived = false;
        AppConfig.bluetoothConnected = false;
        Log.d("BLUETOOTH", "## BT Closed ##");
    }
}
