/*
 * Opens and manages an RFCOMM Bluetooth link to one remote device and hands its socket streams to
 * callers through the ICommunication contract. open and reconnect first close any leftover socket.
 * They then try either the service-record path (connectByUUID) or the reflective channel path
 * (connectByPort), chosen by mConnectFlag, and on success take the socket's streams and set the
 * inherited mIsOpen. On the first attempt a failed path may wait and try the other path once, and
 * whichever path connects records itself in mConnectFlag for later calls. Only the connect flag
 * and the device address survive serialization, since the device, socket and streams are
 * transient.
 */
package com.torbetra.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.torbetra.util.L;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.UUID;

public class BluetoothComm extends ICommunication implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Service UUID looked up by createInsecureRfcommSocketToServiceRecord in connectByUUID.
     */
    private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private transient BluetoothDevice mDevice;
    private transient BluetoothSocket mSocket;
    private transient InputStream mInputStream;
    private transient OutputStream mOutputStream;

    /**
     * 选择的蓝牙连接方式
     */
    private int mConnectFlag = 0;

    /**
     * 保存蓝牙连接标记
     */
    public static final int UUID_FLAG = 0;
    /**
     * The value 1 also serves as an RFCOMM channel number: connectByUUID's fallback passes
     * PORT_FLAG as the port and open passes 1, so both channel attempts use channel 1.
     */
    public static final int PORT_FLAG = 1;

    /**
     * 初始化函数，设置蓝牙设备，如果为null，open会失败
     *  @param device: 蓝牙设备
     * @param connectType：连接方式 0，uuid通道 1，端口通道
     */
    public BluetoothComm(BluetoothDevice device, int connectType)
    {
        // A null device is kept as is; open and reconnect then return false without trying to
        // connect.
        this.mDevice = device;
        this.mConnectFlag = connectType;
    }

    /**
     * Writes the non-transient fields first, then the device address (null when there is no
     * device), so that readObject can rebuild mDevice; both methods must keep the same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException
    {
        out.defaultWriteObject();
        out.writeObject(getDeviceSetting());
    }

    /**
     * Restores the fields, then looks the device up again from its address; if the address is null
     * or invalid, or there is no adapter, mDevice stays null and open returns false.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        setDeviceSetting((String) in.readObject());
    }

    /**
     * Connects on the given channel through createRfcommSocket(int), reached by reflection.
     * Success leaves mSocket connected and sets mConnectFlag to PORT_FLAG. Does nothing when there
     * is no device or the link is already open.
     */
    private void connectByPort(int port,boolean needChangeFlag)
    {
        if (mDevice != null && !mIsOpen)
        {
            try
            {
                // A failure to find or invoke the method lands in the outer catch, which only
                // clears mSocket.
                Method m = mDevice.getClass().getMethod("createRfcommSocket", new Class[] { int.class });
                mSocket = (BluetoothSocket) m.invoke(mDevice, port);
                if (mSocket != null)
                {
                    try
                    {
                        mSocket.connect();
                        mConnectFlag = PORT_FLAG;
                    }
                    catch (IOException e)
                    {
                        try
                        {
                            L.e("connectByPort: socket connect error");
                            if (mSocket != null)
                            {
                                mSocket.close();
                                mSocket = null;
                            }
                            // needChangeFlag is true only on the first attempt, and the fallback
                            // call passes false, so the two connect methods cannot keep calling
                            // each other. Example: open with PORT_FLAG tries channel 1, waits 800
                            // ms, then tries the UUID path once and stops.
                            if(needChangeFlag){
                                try {
                                    L.ii("Try sleep when change connect type");
                                    Thread.sleep(800);
                                } catch (InterruptedException e1) {
                                    // Restores the interrupt status and gives up without the
                                    // fallback, leaving mSocket null.
                                    Thread.currentThread().interrupt();
                                    return;
                                }
                                connectByUUID(false);
                            }
                        }
                        catch (IOException e1)
                        {
                            L.e("connectByPort: socket close error");
                        }
                        e.printStackTrace();
                    }
                }
            }
            catch (Exception e1)
            {
                mSocket = null;
            }

        }

    }

    /**
     * Connects through an insecure RFCOMM socket found by service-record lookup for MY_UUID. On
     * success it sets mConnectFlag to UUID_FLAG, so later opens start on this path. It has the
     * same preconditions as connectByPort.
     */
    private void connectByUUID(boolean needChangeFlag)
    {
        if (mDevice != null && !mIsOpen)
        {
            try
            {

                mSocket = mDevice.createInsecureRfcommSocketToServiceRecord(MY_UUID);

                if (mSocket != null)
                {
                    try
                    {
                        mSocket.connect();

                        mConnectFlag = UUID_FLAG;

                    }
                    catch (IOException e)
                    {
                        try
                        {
                            L.e("connectUUID: socket connect error");
                            if (mSocket != null)
                            {
                                mSocket.close();
                                mSocket = null;
                            }
                            if(needChangeFlag){
                                try {

                                    L.ii("Try sleep when change connect type");
                                    // Waits one second before falling back to channel 1 via
                                    // connectByPort, whose own fallback is turned off.
                                    Thread.sleep(1000);

                                } catch (InterruptedException e1) {
                                    Thread.currentThread().interrupt();
                                    return;
                                }
                                connectByPort(PORT_FLAG,false);
                            }
                        }
                        catch (IOException e1)
                        {
                            L.e("connectByUUID: socket close error");
                        }
                        e.printStackTrace();
                    }
                }
            }
            catch (IOException e)
            {
                L.e("connectByUUID: get Socket error");
                mSocket = null;
            }

        }
    }

    @Override
    public void close()
    {
        // Runs only for an open link with a socket, and closes the streams before the socket. If
        // any close throws, the remaining steps are skipped and mIsOpen stays true.
        if (mSocket != null && mIsOpen)
        {
            try
            {
                mInputStream.close();
                mOutputStream.close();
                mInputStream = null;
                mOutputStream = null;
                mSocket.close();
                mSocket = null;
                mIsOpen = false;
            }
            catch (IOException e)
            {
                e.printStackTrace();
                L.e("close: unable to close socket");
            }
        }
    }

    @Override
    public String getDeviceSetting()
    {
        // Upper-cased because BluetoothAdapter.checkBluetoothAddress, used by setDeviceSetting,
        // accepts only upper-case hex digits, so the value survives a round trip through
        // serialization.
        return mDevice != null ? mDevice.getAddress().toUpperCase() : null;
    }

    @Override
    public InputStream getInputStream()
    {
        return mInputStream;
    }

    @Override
    public OutputStream getOutputStream()
    {
        return mOutputStream;
    }

    @Override
    public boolean isOpen()
    {
        // Also requires the input stream, which open sets together with mIsOpen and close clears.
        return mIsOpen && mInputStream != null;
    }

    @Override
    public boolean open()
    {
        // Already open, or no device: returns the current state without touching the socket.
        if (mDevice == null || mIsOpen)
        {
            return mIsOpen;
        }
        // Drops a socket left by an earlier attempt before a new one is created.
        if (mSocket != null)
        {
            try
            {
                mSocket.close();
                mSocket = null;
            }
            catch (IOException e1)
            {
                e1.printStackTrace();
            }

        }
        // Any flag value other than 0 or 1 is treated like UUID_FLAG.
        if (mConnectFlag == UUID_FLAG)
        {
            connectByUUID(true);
        }
        else if (mConnectFlag == PORT_FLAG)
        {
            connectByPort(1, true);
        }
        else
        {
            connectByUUID(true);
        }

        // A non-null socket here is taken as connected, so its streams are fetched and the link is
        // marked open.
        if (mSocket != null)
        {
            try
            {
                mInputStream = mSocket.getInputStream();
                mOutputStream = mSocket.getOutputStream();
                mIsOpen = true;
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // If the streams cannot be obtained, the socket is closed and cleared so that the
                // next open starts fresh, and mIsOpen stays false.
                try
                {
                    L.e("bluetooth open: unable to  get I/O Stream");
                    mSocket.close();
                    mSocket = null;
                }
                catch (IOException e1)
                {
                    L.e("bluetooth open: unable to close socket");
                    e1.printStackTrace();
                }

            }

        }

        return mIsOpen;
    }


    /**
     * Works like open, but a known flag gets a single attempt on the last successful path, with no
     * fallback to the other path.
     */
    @Override
    public boolean reconnect()
    {
        L.e("bluetooth reconnect");
        if (mDevice == null || mIsOpen)
        {
            return mIsOpen;
        }
        if (mSocket != null)
        {
            try
            {
                mSocket.close();
                mSocket = null;
            }
            catch (IOException e1)
            {
                e1.printStackTrace();
            }

        }
        if (mConnectFlag == UUID_FLAG)
        {
            connectByUUID(false);
            L.e("bluetoothcomm connectByUUID");
        }
        else if (mConnectFlag == PORT_FLAG)
        {
            connectByPort(1, false);
            L.e("bluetoothcomm connectByPort");
        }
        else
        {
            connectByUUID(true);
        }

        if (mSocket != null)
        {
            try
            {
                mInputStream = mSocket.getInputStream();
                mOutputStream = mSocket.getOutputStream();
                mIsOpen = true;
                L.e("bluetoothcomm mIsOpen::"+mIsOpen);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                try
                {
                    L.e("bluetooth open: unable to  get I/O Stream");
                    mSocket.close();
                    mSocket = null;
                }
                catch (IOException e1)
                {
                    L.e("bluetooth open: unable to close socket");
                    e1.printStackTrace();
                }

            }

        }

        return mIsOpen;
    }

    /**
     * Replaces mDevice only when an adapter exists and the address passes checkBluetoothAddress;
     * otherwise it leaves mDevice unchanged and returns false. It does not touch the socket.
     */
    @Override
    public boolean setDeviceSetting(String settings)
    {
        boolean ret = false;
        if (settings != null)
        {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null)
                return false;
            if (BluetoothAdapter.checkBluetoothAddress(settings))
            {
                mDevice = mBluetoothAdapter.getRemoteDevice(settings);
                if (mDevice != null)
                {
                    ret = true;
                }

            }
        }

        return ret;
    }
}
