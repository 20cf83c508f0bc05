/*
 * Coordinates one shared connection. A lazily created singleton holds the current Receive wrapper
 * around an ICommunication, plus lists of status, GPS, data, error, disconnect, exception,
 * register-result and reconnect listeners. performConnect builds a new Receive with a
 * ConnectHandler bound to this performer and submits a ConnectOpenTask for this performer to
 * TaskManager. isOpened, sendCommand, close and stopReconnect all go through the current Receive,
 * and return false or do nothing when none exists. The add methods skip null and duplicate
 * listeners, and all lists but the register-result one are package-visible.
 */
package com.torbetra.bluetooth;

import android.bluetooth.BluetoothAdapter;

import com.torbetra.util.TaskManager;

import java.util.ArrayList;
import java.util.List;

public class ConnectPerformer
{
    /**
     * Shared instance, created on the first call to getConnectPerformer.
     */
    private static ConnectPerformer mConnectPerformer;

    /**
     * Current connection wrapper. It is null until performConnect passes its adapter checks, and
     * each later successful call replaces it.
     */
    Receive receive;

    private IReconnect mReconnect;

    /**
     * 连接状态的监听
     */
    List<OnConnectStatusListener> mConnectStatusListeners = new ArrayList<OnConnectStatusListener>();

    /**
     * GPS connected listeners
     */
    List<OnGpsConnectedListener> mListeners = new ArrayList<OnGpsConnectedListener>();

    // 返回数据监听的链表
    List<OnReceiveListener> mReceiveListeners = new ArrayList<OnReceiveListener>();
    List<OnReceiveListener> mErrorListeners = new ArrayList<OnReceiveListener>();
    List<OnDisConnectedListener> mDisConnectedListeners = new ArrayList<OnDisConnectedListener>();
    List<OnExceptionListener> mOnExceptionListeners = new ArrayList<OnExceptionListener>();
    private List<OnRegisterResultListener> mRegisterResultListeners = new ArrayList<OnRegisterResultListener>();

    // 重连对象链表
    List<IReconnect> mReConnectListeners = new ArrayList<ConnectPerformer.IReconnect>();
    OnDisConnectedListener mBackDisConnectedListener;

    /**
     * 蓝牙连接方式标记
     */
    private int mHpcBluetoothConnectFlag = 1;

    /**
     * Set to true by performConnect; otherwise it changes only through setConnectionStart.
     */
    private boolean mIsConnectionStart = false;



    public void setConnectionStart(boolean isConnectionStart)
    {
        mIsConnectionStart = isConnectionStart;
    }

    public boolean isConnectionStart()
    {
        return mIsConnectionStart;
    }

    /**
     * Returns at once, leaving receive as it was, when the device has no Bluetooth adapter or the
     * adapter is off. Otherwise a fresh Receive replaces the current one, every listener list is
     * kept, and the open work goes to TaskManager.
     */
    public void performConnect(ICommunication communication, String mAddress)
    {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled())
            return;

        receive = new Receive(communication);
        receive.setHandler(new ConnectHandler(this));
        setOnBackDisConnectedListener(mBackDisConnectedListener);
        setConnectionStart(true);
        TaskManager.getInstance().execute(new ConnectOpenTask(this));

    }

    /**
     * 蓝牙没有打开的时候，预先打开
     */
    public void prepareAutoConnect()
    {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // enable() only requests that the adapter be turned on, so it may still be off when this
        // method returns.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled())
            mBluetoothAdapter.enable();

    }

    /**
     * Defaults to 1, the same value as BluetoothComm.PORT_FLAG.
     */
    public int getHpcBluetoothConnectFlag()
    {
        return mHpcBluetoothConnectFlag;
    }

    public void setHpcBluetoothConnectFlag(int mHpcBluetoothConnectFlag)
    {
        this.mHpcBluetoothConnectFlag = mHpcBluetoothConnectFlag;
    }

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static ConnectPerformer getConnectPerformer()
    {
        if (mConnectPerformer == null)
            mConnectPerformer = new ConnectPerformer();
        return mConnectPerformer;
    }

    public void addDisconnectListener(OnDisConnectedListener listener)
    {
        if (listener == null || mDisConnectedListeners.contains(listener))
        {
            return;
        }
        // The listener is added here, so the following addOnDisConnectedListener call finds it
        // already present and adds nothing; the listener ends up in the list exactly once.
        mDisConnectedListeners.add(listener);
        addOnDisConnectedListener(listener);
    }

    public boolean addOnConnectStatusListener(OnConnectStatusListener onConnectStatusListener)
    {
        if (onConnectStatusListener != null)
        {
            if (!mConnectStatusListeners.contains(onConnectStatusListener))
                mConnectStatusListeners.add(onConnectStatusListener);
            return true;
        }
        return false;
    }

    public boolean addOnDisConnectedListener(OnDisConnectedListener onDisConnectedListener)
    {
        if (onDisConnectedListener != null)
        {
            if (!mDisConnectedListeners.contains(onDisConnectedListener))
                mDisConnectedListeners.add(onDisConnectedListener);
            return true;
        }
        return false;
    }

    public boolean addOnExceptionListener(OnExceptionListener exceptionListener)
    {
        // Always returns true, even when the listener is null and nothing is added, unlike
        // addOnConnectStatusListener; addRegisterResultListener behaves the same way.
        if (exceptionListener != null)
            if (!mOnExceptionListeners.contains(exceptionListener))
                mOnExceptionListeners.add(exceptionListener);
        return true;
    }

    public boolean addOnGpsConnectedListener(OnGpsConnectedListener gpsConnectedListener)
    {
        if (gpsConnectedListener != null)
        {
            if (!mListeners.contains(gpsConnectedListener))
                mListeners.add(gpsConnectedListener);
            return true;
        }
        return false;
    }

    // 将接收对象添加到队列中
    public void addOnReceiveListener(OnReceiveListener onReceiveListener)
    {
        if (onReceiveListener != null)
            if (!mReceiveListeners.contains(onReceiveListener))
                mReceiveListeners.add(onReceiveListener);
    }

    // 添加重连对象到队列
    public void addReconnectListener(IReconnect iReconnect)
    {
        if (iReconnect != null)
            if (!mReConnectListeners.contains(iReconnect))
                mReConnectListeners.add(iReconnect);
    }

    public boolean addRegisterResultListener(OnRegisterResultListener registerResultListener)
    {
        if (registerResultListener != null)
            if (!mRegisterResultListeners.contains(registerResultListener))
                mRegisterResultListeners.add(registerResultListener);
        return true;
    }

    /**
     * 清除连接状态的监听
     */
    public void clearOnConnectStatusListener()
    {
        mConnectStatusListeners.clear();
    }

    // 清除所有接收数据的监听
    public void clearOnReceiveListener()
    {
        mReceiveListeners.clear();
    }

    public boolean close()
    {
        // Returns false when performConnect never created a Receive.
        if (receive == null)
            return false;

      boolean result  =   receive.close();

        // Only the data and reconnect listeners are cleared. The other lists and the receive
        // reference are kept, so isOpened still asks the closed link.
        mReceiveListeners.clear();
        mReConnectListeners.clear();
        return  result;
    }

    /**
     * 判断设备是否已打开
     */
    public final boolean isOpened()
    {
        if (receive == null)
            return false;

        // Delegates to the communication object; for BluetoothComm this needs both mIsOpen and a
        // non-null input stream.
        return receive.getComm().isOpen();
    }

    private boolean isConnectionWayOpen()
    {

        return BluetoothAdapter.getDefaultAdapter().isEnabled();

    }

    public boolean removeOnConnectStatusListener(OnConnectStatusListener onConnectStatusListener)
    {
        // Removal matches by equals, as contains does in the add methods, and returns false when
        // the listener was not registered.
        return mConnectStatusListeners.remove(onConnectStatusListener);

    }

    public boolean removeOnDisConnectedListener(OnDisConnectedListener onDisConnectedListener)
    {
        return mDisConnectedListeners.remove(onDisConnectedListener);

    }

    public boolean removeOnExceptionListener(OnExceptionListener exceptionListener)
    {
        return mOnExceptionListeners.remove(exceptionListener);

    }

    public boolean removeOnGpsConnectedListener(OnGpsConnectedListener gpsConnectedListener)
    {

        return mListeners.remove(gpsConnectedListener);

    }

    // 数据接收对象从队列中删除
    public boolean removeOnReceiveListener(OnReceiveListener onReceiveListener)
    {

        return mReceiveListeners.remove(onReceiveListener);

    }

    public boolean removeReconnectListener(IReconnect iReconnect)
    {

        return mReConnectListeners.remove(iReconnect);

    }

    public boolean removeRegisterResultListener(OnRegisterResultListener registerResultListener)
    {

        return mRegisterResultListeners.remove(registerResultListener);
    }

    /**
     * 发送指令
     *
     * @param cmd 指令
     *
     */
    private boolean sendCommand(byte[] cmd)
    {
        // Refuses to write until the link reports open; isOpened is already false when there is no
        // Receive.
        if (!isOpened() || receive == null)
        {
            return false;
        }
        return getReceive().write(cmd);
    }

    /**
     * 获取数据接收器
     */
    public Receive getReceive()
    {
        if (receive != null)
            return receive;
        return null;
    }

    /**
     * 获取注册结果监听列表
     */
    public List<OnRegisterResultListener> getRegisterResultListeners()
    {
        // Returns the live list, so a caller that changes it changes the listeners this performer
        // keeps.
        return mRegisterResultListeners;
    }

    /**
     * 设置断开连接监听
     *
     * @param backDisConnectedListener
     */
    public void setOnBackDisConnectedListener(OnDisConnectedListener backDisConnectedListener)
    {
        mBackDisConnectedListener = backDisConnectedListener;
    }

    public void stopReconnect()
    {
        // Does nothing before performConnect has created a Receive.
        if (receive!=null)
        {
            receive.stopReconnect();
        }

    }

    public interface OnExceptionListener
    {
        void onException(String name, String msg);
    }

    public interface OnRegisterResultListener
    {
        void onSuccess();

        void onFail(int errCode, String errMessage);
    }

    // 重连的回调接口
    public interface IReconnect
    {
        void reconnect(boolean cancel);
    }
}
