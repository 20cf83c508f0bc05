package com.torbetra.hpcdif;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.torbetra.bluetooth.GeneralBluetooth;
import com.torbetra.bluetooth.NetWorkComm.ProtocolType;
import com.torbetra.model.ConnectMode;
import com.torbetra.util.ArrayUtils;
import com.torbetra.util.LogWriter;
import com.torbetra.util.SolutionType;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * HpcDif network transmission class.<br>
 * Receives difference data from the HpcDif network server and forwards it to the connected difference equipment.
 */
public class HpcDiffTransmission {
    /**
     * Sample GGA sentence kept as a constant. Its field 6 is "1", so getSolutionType on it gives
     * SINGLE.
     */
    public static final String GGA_MSG = "$GPGGA,031910.00,2308.3445,N,11320.1198,E,1,11,0.8,62.4,M,-6.5,M,,*4F\r\n";

    /**
     * This is an initial capacity only; the ArrayLists grow past 8192 bytes when needed.
     */
    private static final int MAXSIZA = 8 * 1024;

    /**
     * Raw bytes received from the server, waiting to be parsed by findDifMsg. An incomplete frame
     * stays here between receives.
     */
    ArrayList<Byte> mResponseData = new ArrayList<Byte>(MAXSIZA);
    private ArrayList<Byte> mRTCMData = new ArrayList<Byte>(MAXSIZA);
    boolean mPauseTransmit;
    boolean mRun = false;

    HpcNetDifComm mNetDiffSocket;

    /**
     * GGA company which sends the interval number.<br>
     * Default sends GGA once every 5 times.
     */
    public int mInterval = 5;
    /**
     * Counts GGA sentences seen by OnNewGGARawListener since the last one was sent, and is reset
     * to 0 after each send.
     */
    int mGGACount = 0;

    /**
     * In the framed branch, this data is placed in front of the next findDifMsg result.
     * TransmissionTask sets it to null after each non-empty result.
     */
    byte[] mDiffData = null;
    /**
     * findDifMsg sets this to ReConnect on certain server error codes, and TransmissionTask sets
     * it on timeout. The transmit loop acts on it.
     */
    ConnectMode mMode = ConnectMode.Normal;

    private Thread mTransmitThread;
    private final List<OnServerConnectedListener> mConnectedListeners = new ArrayList<OnServerConnectedListener>();
    final List<OnDataTransmitListener> mReceiveListeners = new CopyOnWriteArrayList<OnDataTransmitListener>();
    private final List<IDifMsgFilter> mBufferFilters = new ArrayList<IDifMsgFilter>();
    private final List<OnServerDisConnectedListener> mDisconnectedListeners = new ArrayList<OnServerDisConnectedListener>();
    ArrayList<byte[]> mRtkDataForSendList = new ArrayList<byte[]>();
    Context mContext;

    /**
     * Set multicast lock
     */
    private WifiManager.MulticastLock mLock;

    /**
     * Receive the latest GGA messages listening
     */
    public OnNewGGARawListener GGAGetNewListener;


    /**
     * Initializes an instance of the HpcDiffTransmission class.
     *
     * @param context Context
     * @param host    The receiving server network difference IP or the host name.
     * @param port    The receiving server network difference port.
     * @param type    Agreement type: TCP or UDP.
     */
    public HpcDiffTransmission(Context context, String host, int port, ProtocolType type) {
        this.mContext = context;
        mNetDiffSocket = new HpcNetDifComm(context, host, port, type, true);
        GGAGetNewListener = new OnNewGGARawListener(this);
        // Registers the GGA listener on the shared GeneralBluetooth instance, so GGA sentences
        // from the receiver can be forwarded to the server once logged in.
        GeneralBluetooth generalBluetooth = GeneralBluetooth.getGeneralBluetooth(mContext);
        generalBluetooth.setOnGGARawListener(GGAGetNewListener);

    }

    /**
     * Maps the fix-quality field of a GGA sentence (index 6 after splitting on commas and '*') to
     * a SolutionType. Codes 2 and 6 both give RTD, and any value not listed gives NONE. The
     * sentence must hold at least seven fields, otherwise reading index 6 throws.
     */
    final SolutionType getSolutionType(byte[] mGGAData_gga) {
        String strGgaData = "";
        try {
            // US-ASCII is a charset every Java platform must support, so the catch below is not
            // expected to run.
            strGgaData = new String(mGGAData_gga, 0, mGGAData_gga.length, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Cut down to format
        String[] mGGA_One = strGgaData.split(",|\\*");
        SolutionType mPostType = SolutionType.NONE;
        if (mGGA_One[6].equals("") || mGGA_One[6].equals(" ") ||
                mGGA_One[6].equals("0")) {
            mPostType = SolutionType.NONE;
        } else if (mGGA_One[6].equals("1")) {
            mPostType = SolutionType.SINGLE;
        } else if (mGGA_One[6].equals("2")) {
            mPostType = SolutionType.RTD;
        } else if (mGGA_One[6].equals("4")) {
            mPostType = SolutionType.RTK_FIXED;
        } else if (mGGA_One[6].equals("5")) {
            mPostType = SolutionType.RTK_FLOAT;
        } else if (mGGA_One[6].equals("6")) {
            mPostType = SolutionType.RTD;
        } else if (mGGA_One[6].equals("7")) {
            mPostType = SolutionType.Fix_POS;
        } else if (mGGA_One[6].equals("9")) {
            mPostType = SolutionType.WASS;
        }
        return mPostType;
    }

    /**
     * Adds a server connection listener.
     */
    public void addConnectedListener(OnServerConnectedListener listener) {
        // Duplicate registrations are ignored, and the other add methods apply the same check.
        if (!mConnectedListeners.contains(listener)) {
            mConnectedListeners.add(listener);
        }
    }

    /**
     * Adds a difference connecting server listener instance.
     */
    public void addConnectingListener(HpcNetDifComm.OnServerConnectingListener listener) {
        mNetDiffSocket.addOnConnectingListener(listener);
    }

    /**
     * Adds a difference of the receiving data listener.
     */
    public void addDataTransmitListener(OnDataTransmitListener listener) {
        if (!mReceiveListeners.contains(listener)) {
            mReceiveListeners.add(listener);
        }
    }

    /**
     * Adds from the network for diversity difference data filter.
     * The filters are applied to the buffered data received over TCP.
     *
     * @param filter Difference data filter.
     */
    public void addDifMsgBufferDataFilter(IDifMsgFilter filter) {
        if (!mBufferFilters.contains(filter)) {
            mBufferFilters.add(filter);
        }
    }

    /**
     * Adds a server connection is lost listeners.
     */
    public void addDisconnectedListener(OnServerDisConnectedListener listener) {
        if (!mDisconnectedListeners.contains(listener)) {
            mDisconnectedListeners.add(listener);
        }
    }

    /**
     * Clear difference data transmission from the listener.
     */
    public void clearDataTransmitListener() {
        mReceiveListeners.clear();
    }

    /**
     * Clear the difference data filter.
     */
    public void clearDifMsgBufferDataFilter() {
        mBufferFilters.clear();
    }

    /**
     * No connection.
     */
    public void cutConnect() {
        mNetDiffSocket.close();
    }


    /**
     * If there is a complete difference were found message, return to the difference message difference other messages are deleted.
     *
     * @return If the differential parts of the message returns a difference of the message, otherwise return empty.
     */
    protected byte[] findDifMsg() {
        byte[] rtcmMsg = null;

        // TCP data is passed on whole, after the optional buffer filters. The framed parsing below
        // applies to every other protocol type.
        if (mNetDiffSocket.getProtocolType() == ProtocolType.TCP) {

            if (mBufferFilters.size() > 0) {
                // Each filter is called with mResponseData and mRTCMData after copyList has run on
                // them. The result is built from mResponseData once all filters have run.
                ArrayUtils.transferTo(this.mRTCMData, this.mResponseData, 0);
                for (IDifMsgFilter filter : mBufferFilters) {
                    filter.filterDifMsg(this.mResponseData, this.mRTCMData);
                }
            }

            rtcmMsg = ArrayUtils.toByteArray(this.mResponseData);
            return rtcmMsg;
        }

        try {
            int i = 0;
            // The scan needs at least three bytes from i to test a frame marker.
            while (i < this.mResponseData.size() && this.mResponseData.size() - i >= 3) {

                // This is a data frame. Bodies are concatenated into rtcmMsg, so one call can
                // return the bodies of several frames.
                if (this.mResponseData.get(i).byteValue() == 36 && this.mResponseData.get(i + 1).byteValue() == 71 && this.mResponseData.get(i + 2).byteValue() == 77) {
                    if (mNetDiffSocket.mCommandVersion > 310) {
                        // For command versions above 310 the length is two big-endian bytes at
                        // i+11 and i+12; for example 0x01 0x2C gives 300.
                        if (this.mResponseData.size() <= i + 12)
                            break;

                        int bodyLength = (this.mResponseData.get(i + 12).byteValue() & 0xff) + (this.mResponseData.get(i + 11).byteValue() & 0xff) * 256;
                        if (bodyLength < 2) {
                            i++;
                            continue;
                        }
                        // The copy of bodyLength - 2 bytes from i+17 ends at i+15+bodyLength, so
                        // this check is exactly what the copy needs. An incomplete frame stays
                        // buffered for the next call.
                        if (this.mResponseData.size() < i + 15 + bodyLength)
                            break;

                        if (rtcmMsg == null) {
                            rtcmMsg = new byte[bodyLength - 2];
                        } else {
                            int length = rtcmMsg.length;
                            rtcmMsg = Arrays.copyOf(rtcmMsg, length + bodyLength - 2);
                        }
                        // Writes into the tail just added by Arrays.copyOf.
                        ArrayUtils.copyToArray(this.mResponseData, i + 17, rtcmMsg, rtcmMsg.length - bodyLength + 2, bodyLength - 2);
                        // Drops the bytes before the body start, then the scan restarts from 0.
                        for (int j = 0; j < i + 17; j++)
                            this.mResponseData.remove(0);
                        i = 0;
                        continue;
                    }

                    // Older versions use a one-byte length at i+11. The body starts at i+16, and
                    // its bodyLength - 2 bytes end at i+14+bodyLength.
                    if (this.mResponseData.size() <= i + 11)
                        break;

                    int bodyLength = this.mResponseData.get(i + 11).byteValue() & 0xFF;
                    if (bodyLength < 2) {
                        i++;
                        continue;
                    }
                    if (this.mResponseData.size() < i + 14 + bodyLength)
                        break;

                    if (rtcmMsg == null) {
                        rtcmMsg = new byte[bodyLength - 2];
                    } else {
                        int length = rtcmMsg.length;
                        rtcmMsg = Arrays.copyOf(rtcmMsg, length + bodyLength - 2);
                    }
                    ArrayUtils.copyToArray(this.mResponseData, i + 16, rtcmMsg, rtcmMsg.length - bodyLength + 2, bodyLength - 2);
                    for (int j = 0; j < i + 16; j++)
                        this.mResponseData.remove(0);
                    i = 0;
                    continue;
                }

                // This is a status frame. It is read but never removed from mResponseData; the
                // scan only steps over it.
                if (this.mResponseData.get(i).byteValue() == 36 && this.mResponseData.get(i + 1).byteValue() == 71 && this.mResponseData.get(i + 2).byteValue() == 72) {
                    if (mNetDiffSocket.mCommandVersion > 310) {
                        // If the frame is too short to hold the error code, the scan advances one
                        // byte here and 17 more below.
                        if (this.mResponseData.size() - i <= 19)
                            i++;
                        else {
                            // Big-endian error code; 332 and 530 switch the transmit loop to
                            // reconnect.
                            int errorCode = (this.mResponseData.get(i + 18).byteValue() & 0xFF) * 256 + (this.mResponseData.get(i + 19).byteValue() & 0xFF);
                            if (errorCode == 332 || errorCode == 530)
                                this.mMode = ConnectMode.ReConnect;
                        }
                    } else if (this.mResponseData.size() - i <= 18) {
                        i++;
                    } else {
                        // Only frames whose byte i+11 is at least 5 carry an error code at i+17
                        // and i+18. Code 571 notifies every listener of a base station disconnect.
                        if ((this.mResponseData.get(i + 11).byteValue() & 0xFF) >= 5) {
                            int errorCode = (this.mResponseData.get(i + 17).byteValue() & 0xFF) * 256 + (this.mResponseData.get(i + 18).byteValue() & 0xFF);
                            if (errorCode == 571) {
                                for (OnDataTransmitListener onDataTransmitListener : this.mReceiveListeners) {
                                    onDataTransmitListener.onBaseStationDisconnect();
                                }
                            } else if (errorCode == 332 || errorCode == 530) {
                                this.mMode = ConnectMode.ReConnect;
                            }
                        }

                    }
                    i += 17;
                } else {
                    i++;
                }
            }

            // Earlier data in mDiffData comes first, followed by the messages found in this call.
            if (mDiffData != null && rtcmMsg != null) {
                int length = mDiffData.length;
                mDiffData = Arrays.copyOf(mDiffData, length + rtcmMsg.length);
                System.arraycopy(rtcmMsg, 0, mDiffData, length, rtcmMsg.length);
                rtcmMsg = mDiffData;
            }
        } catch (Exception e) {
            // Any exception discards the messages collected in this call and returns null. Bytes
            // already removed from mResponseData are not restored.
            rtcmMsg = null;
        }

        return rtcmMsg;
    }


    /**
     * Get the connection status of a difference difference transmission.
     */
    public HpcNetDifComm.ConnectServerState getState() {
        return mNetDiffSocket.getState();
    }

    /**
     * Get the connection status to determine whether the server network difference transmission.
     */
    public boolean isConnected() {
        return mNetDiffSocket.isOpen();
    }

    /**
     * Get whether the network differential transmission thread started.
     */
    public boolean isRuning() {
        return mRun;
    }

    /**
     * Network difference transmission.
     */
    public boolean logIn() {
        return mNetDiffSocket.logIn();
    }

    /**
     * Connect to a difference difference transmission.
     *
     * @return If successfully establish a connection, return true, otherwise return false.
     */
    public boolean openNetDifComm() {
        return mNetDiffSocket.open();
    }

    /**
     * Pause handling the difference difference transmission.
     */
    public void pause() {
        // This has no effect before start() has created a thread, and start() clears the flag
        // again. While paused, received data still reaches onHPCReceive but is not buffered or
        // forwarded.
        if (mTransmitThread != null) {
            this.mPauseTransmit = true;
        }
    }

    /**
     * Re-connect to the network difference server.
     */
    public boolean reconnect() {
        return mNetDiffSocket.reconnect();
    }

    /**
     * Removes a server connection listener.
     */
    public void removeConnectedListener(OnServerConnectedListener listener) {
        mConnectedListeners.remove(listener);
    }

    /**
     * Move a difference difference transmission listeners.
     */
    public void removeConnectingListener(HpcNetDifComm.OnServerConnectingListener listener) {
        mNetDiffSocket.removeOnConnectingListener(listener);
    }

    /**
     * Removes a difference data transmission from the listener.
     */
    public void removeDataTransmitListener(OnDataTransmitListener listener) {
        mReceiveListeners.remove(listener);
    }

    /**
     * From the network removed diversity difference data filter.
     */
    public void removeDifMsgBufferDataFilter(IDifMsgFilter filter) {
        mBufferFilters.remove(filter);
    }

    /**
     * Remove server connection is lost listeners.
     */
    public void removeDisconnectedListener(OnServerDisConnectedListener listener) {
        mDisconnectedListeners.remove(listener);
    }

    /**
     * Resume handles the difference difference transmission.
     */
    public void resume() {
        this.mPauseTransmit = false;
    }

    /**
     * Set the drop point number.
     */
    public void setCorsNode(String cno) {
        mNetDiffSocket.setCorsNode(cno);
    }

    /**
     * Set the number of GGA transmission interval.
     *
     * @param interval Transmission interval number, if the number of settings <=0, then the company will send the default.
     */
    public void setGGAInterval(int interval) {
        // Zero or a negative value falls back to 5. Writing the public mInterval field directly
        // skips this check.
        if (interval <= 0) {
            interval = 5;
        }
        this.mInterval = interval;
    }

    /**
     * Set the type of server group.
     */
    public void setGroupType(int value) {
        mNetDiffSocket.setGroupType(value);
    }

    /**
     * Set the user network difference account and base station account.
     */
    public void setIDAndBaseID(String value) {
        mNetDiffSocket.setIDAndBaseID(value);
    }

    /**
     * Set the user network of difference difference account and the city number account.
     */
    public void setIDAndCityNumber(String value) {
        mNetDiffSocket.setIDAndCityNumber(value);
    }

    /**
     * Set up listeners for changes in the connection state differential server instance.
     */
    public void setOnServerChangedListener(HpcNetDifComm.OnServerConnectionChangedListener listener) {
        mNetDiffSocket.setOnServerChangedListener(listener);
    }

    /**
     * Set the user account and password.
     */
    public void setUserAndPassword(String value) {
        mNetDiffSocket.setUserAndPassword(value);
    }

    /**
     * Set the working group.
     */
    public void setWorkGroup(String value) {
        mNetDiffSocket.setWorkGroup(value);
    }

    /**
     * Start to process differential data transmission
     */
    public void start() {
        // Does nothing unless the socket is open.
        if (isConnected()) {
            for (OnServerConnectedListener con : mConnectedListeners) {
                con.OnServerConnected();
            }

            // An earlier thread is told to stop through mRun and given up to 5 seconds to exit
            // before the new one starts.
            if (mTransmitThread != null) {
                try {
                    mRun = false;
                    mTransmitThread.join(5000);
                    // The old thread is only stopped when joining it succeeded
                    try {
                        mTransmitThread.stop();
                    } catch (Exception e) {
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            // This must be true before the new thread starts, or its loop exits at once.
            mRun = true;

            mTransmitThread = new Thread(new TransmissionTask(this));
            mTransmitThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    LogWriter.logException(mContext, ex);
                }
            });
            // A restart always begins unpaused.
            resume();
            mTransmitThread.start();
            try {
                Thread.sleep(5);
            } catch (Exception e) {

            }

        }
    }

    /**
     * Stop to handle the difference difference transmission.
     */
    public void stop() {
        // The thread is ended first. Then disconnect listeners are notified and every listener and
        // filter is cleared, so callers must register them again before another start(). The
        // socket is closed last.
        try {

            if (mTransmitThread != null) {
                mRun = false;
                mTransmitThread.join(5000);
                mTransmitThread.stop();
            }

        } catch (Exception e1) {
        }

        for (OnServerDisConnectedListener listener : mDisconnectedListeners) {
            listener.onServerDisConnected();
        }
        mConnectedListeners.clear();
        mDisconnectedListeners.clear();
        mReceiveListeners.clear();
        mBufferFilters.clear();
        cutConnect();

        //关闭组播
        if (mLock != null) {
            try {
                mLock.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mLock = null;
        }

    }

    public void stopDiffTransmission() {
        // Only ends the transmit loop at its next check. Listeners, filters and the connection
        // stay as they are.
        mRun = false;
    }


}
