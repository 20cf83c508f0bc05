/*
 * Connects a WzRtcm SDK manager to the app. connect builds a manager and registers this object for
 * RTCM updates. onGGAGetNew sends receiver GGA sentences to that manager, and onRtcmDatachanged
 * passes correction snippets on to one optional WzRtcmListener; both directions forward only
 * between start and stop, and pause/resume gate only the RTCM side. onStatusChanaged turns SDK
 * status codes into the flags read by isConnected, isResponded and isInvalidResponded, fires
 * connected listeners, and posts codes to a main-looper Handler that shows toasts. stop fires
 * disconnected listeners, empties both listener lists and closes the manager.
 */
package com.torbetra.hpcdif.qx;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.torbetra.hpcdif.OnServerConnectedListener;
import com.torbetra.hpcdif.OnServerDisConnectedListener;
import com.torbetra.util.L;
import com.qx.wz.sdk.rtcm.RtcmSnippet;
import com.qx.wz.sdk.rtcm.WzRtcmAccount;
import com.qx.wz.sdk.rtcm.WzRtcmFactory;
import com.qx.wz.sdk.rtcm.WzRtcmListener;
import com.qx.wz.sdk.rtcm.WzRtcmManager;

import java.util.ArrayList;
import java.util.List;

public class QxRtcmDiffTransmission implements WzRtcmListener {

    public static final String mAppKey = "YOUR_APP_KEY";
    public static final String mAppSecret = "YOUR_APP_SECRET";
    /**
     * Codes posted from onStatusChanaged to mHpcDiffHandle; handleMessage only compares them for
     * equality against msg.what.
     */
    private static final int MSG_FLAG_SERVER_SUCCESS = 268417793;
    private static final int MSG_FLAG_SERVER_DISCONNECT = 268417792;
    private static final int MSG_FLAG_NETWORK_DISABLED = 268417794;
    private static final int MSG_FLAG_USER_MAX = 268417795;
    private static final int MSG_FLAG_USER_NOT_EXIST = 268417796;
    private static final int MSG_FLAG_ACCOUNT_NOT_EXIST = 268417797;
    private static final int MSG_FLAG_ACCOUNT_DUPLICATE = 268417798;
    private static final int MSG_FLAG_PASSWORD_INCORRECT = 268417799;
    private static final int MSG_FLAG_ACCOUNT_NOT_ACTIVATED = 268417800;
    private static final int MSG_FLAG_ACCOUNT_NOT_AVAIABLE = 268417801;
    private static final int MSG_FLAG_ACCOUNT_EXPIRE = 268417802;
    private static final int MSG_FLAG_ACCOUNT_WILL_EXPIRE = 268417803;
    /**
     * Listener lists with no duplicates, because the add methods check contains first; stop fires
     * and then clears them.
     */
    private final List<OnServerConnectedListener> mConnectedListeners = new ArrayList<>();
    private final List<OnServerDisConnectedListener> mDisconnectedListeners = new ArrayList<>();

    Context mContext;
    /**
     * Set by start and cleared by stop; while false, GGA sentences are not sent and RTCM snippets
     * are dropped.
     */
    private boolean mRun = false;
    /**
     * Set by pause, cleared by resume and stop; blocks only the RTCM relay, not GGA sending.
     */
    private boolean mPauseTransmit;
    public WzRtcmManager mRtcmManager;
    private WzRtcmListener mWzRtcmListener;
    private WifiManager.MulticastLock mLock;
    /**
     * Connection and response flags: connect resets all three to false, and onStatusChanaged sets
     * them from status codes.
     */
    private boolean mIsConnected;
    private String mQxServerMsg = "";
    private boolean mIsGetRes;
    private boolean mIsGetInvalidRes;
    private int mState;
    /**
     * Bound to the main looper, so the toasts run on the main thread whichever thread calls
     * onStatusChanaged.
     */
    private Handler mHpcDiffHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ((msg.what == MSG_FLAG_SERVER_SUCCESS) || (msg.what == MSG_FLAG_SERVER_DISCONNECT)) {
                // Connection state changes show no toast
            } else if (msg.what == MSG_FLAG_NETWORK_DISABLED) {
                Toast.makeText(mContext, "The network of device is disabled", Toast.LENGTH_SHORT).show();
            } else if (msg.what == MSG_FLAG_USER_MAX) {
                Toast.makeText(mContext, "User is full", Toast.LENGTH_SHORT).show();
            } else if (msg.what == MSG_FLAG_USER_NOT_EXIST) {
                Toast.makeText(mContext, "User not exist", Toast.LENGTH_SHORT).show();
            } else if (msg.what == MSG_FLAG_ACCOUNT_NOT_EXIST) {
                Toast.makeText(mContext, "Account Not Exist", Toast.LENGTH_SHORT).show();
            } else if (msg.what == MSG_FLAG_ACCOUNT_DUPLICATE) {
                Toast.makeText(mContext, "Duplicate Account", Toast.LENGTH_SHORT).show();
            } else if (msg.what == MSG_FLAG_PASSWORD_INCORRECT) {
                Toast.makeText(mContext, "Incorrect Password", Toast.LENGTH_SHORT).show();
            } else if (msg.what == MSG_FLAG_ACCOUNT_NOT_ACTIVATED) {
                Toast.makeText(mContext, "The account is not activated, please goto www.qxwz.com to enable your subscription", Toast.LENGTH_SHORT).show();
            } else if (msg.what == MSG_FLAG_ACCOUNT_NOT_AVAIABLE) {
                Toast.makeText(mContext, "There is no avaiable account, please goto www.qxwz.com to bind you deviceID", Toast.LENGTH_SHORT).show();
            } else if (msg.what == MSG_FLAG_ACCOUNT_EXPIRE) {
                Toast.makeText(mContext, "Account Expire", Toast.LENGTH_SHORT).show();
            } else if (msg.what == MSG_FLAG_ACCOUNT_WILL_EXPIRE) {
                Toast.makeText(mContext, "Account Will Expire", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public QxRtcmDiffTransmission(Context mContext) {
        this.mContext = mContext;
    }

    public void addConnectedListener(OnServerConnectedListener listener) {
        if (!mConnectedListeners.contains(listener)) {
            mConnectedListeners.add(listener);
        }
    }

    public void addDisconnectedListener(OnServerDisConnectedListener listener) {
        if (!mDisconnectedListeners.contains(listener)) {
            mDisconnectedListeners.add(listener);
        }
    }

    /**
     * Closes any previous manager first, so only one manager holds this object as its listener. It
     * then builds a new manager from the class-level key and secret and requests updates. A true
     * result means only that the request was issued; connection success arrives later as status
     * 1000 in onStatusChanaged. On any exception the text is kept for getQxServerMsg and false is
     * returned.
     */
    public boolean connect(String deviceID, String deviceType) {
        mIsConnected = false;
        mIsGetRes = false;
        mIsGetInvalidRes = false;
        try {

            if (mRtcmManager != null) {
                cutConnect();
            }

            mRtcmManager = WzRtcmFactory.getWzRtcmManager(mContext, mAppKey,
                    mAppSecret, deviceID, deviceType, null);
            mRtcmManager.requestRtcmUpdate(this, 0.0, 0.0, null);
            return true;
        } catch (Exception e) {
            mQxServerMsg = e.toString();
            L.e("connect QX ==e:" + e);
        }
        return false;
    }

    /**
     * Same sequence as the two-argument connect, but with a caller-supplied key and secret, plus
     * logging of the key, device id, type and the new manager.
     */
    public boolean connect(String netKey, String netSecret, String deviceID, String deviceType) {
        mIsConnected = false;
        mIsGetRes = false;
        mIsGetInvalidRes = false;
        try {

            if (mRtcmManager != null) {
                cutConnect();
            }

            L.e("connect QX22:appKey:" + netKey + "==deviceId:" + deviceID + "==deviceType:" + deviceType);

            mRtcmManager = WzRtcmFactory.getWzRtcmManager(mContext, netKey, netSecret, deviceID, deviceType, null);

            mRtcmManager.requestRtcmUpdate(this, 0.0, 0.0, null);

            L.e("connect QX22 ==mRtcmManager:" + mRtcmManager);

            return true;
        } catch (Exception e) {
            mQxServerMsg = e.toString();
            L.e("connect QX22 ==e:" + e);
        }
        return false;
    }

    /**
     * Unregisters this listener before closing the manager. It then nulls the field, so a second
     * call does nothing. An exception is printed and swallowed, and if removeUpdate or close
     * throws, the field stays set.
     */
    public void cutConnect() {
        try {
            if (mRtcmManager != null) {
                mRtcmManager.removeUpdate(this);
                mRtcmManager.close();
                mRtcmManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getQxServerMsg() {
        return mQxServerMsg;
    }

    /**
     * Returns null before any successful connect and after cutConnect or stop.
     */
    public WzRtcmAccount getRtcmAccount() {
        if (mRtcmManager != null) {
            return mRtcmManager.getRtcmAccount();
        }
        return null;
    }

    public boolean isConnected() {
        return mIsConnected;
    }

    public boolean isInvalidResponded() {
        return mIsGetInvalidRes;
    }

    public boolean isResponded() {
        return mIsGetRes;
    }

    /**
     * Ignored unless start has been called. A null array throws inside the first try, and the
     * sentence is then dropped silently, like a decoding failure. It is also skipped when no
     * manager exists, and send errors are only logged.
     */
    public void onGGAGetNew(byte[] aGGAMessage) {
        if (mRun) {
            String data = "";
            try {
                data = new String(aGGAMessage, 0, aGGAMessage.length,
                        "US-ASCII");
            } catch (Exception e1) {
                return;
            }

            try {
                if (null != mRtcmManager) {
                    L.e("QxRtcmDiffTransmission==onGGAGetNew==send GGA to QX:" + data);
                    mRtcmManager.sendGGA(data);
                }
            } catch (Exception e) {
                L.e("onGGAGetNew-==222==Exception:" + e);

                e.printStackTrace();
            }

        }
    }

    /**
     * Snippets reach the external listener only while started and not paused; any others are
     * dropped, not buffered.
     */
    @Override
    public void onRtcmDatachanged(RtcmSnippet data) {
        if (mRun) {
            if (!mPauseTransmit) {
                if (mWzRtcmListener != null) {
                    mWzRtcmListener.onRtcmDatachanged(data);
                }
            }
        }
    }

    /**
     * The external listener gets every status first, even when stopped.
     */
    @Override
    public void onStatusChanaged(int status, String msg) {
        if (mWzRtcmListener != null) {
            mWzRtcmListener.onStatusChanaged(status, msg);
        }
        // Status 1000 notifies connected listeners only on a false-to-true change of mIsConnected,
        // so repeated 1000 codes notify once. Status 1001 only clears the flag; disconnected
        // listeners are fired by stop. For example, status 2004 sets mIsGetInvalidRes, posts the
        // incorrect-password toast, and then sets mIsGetRes.
        switch (status) {
            case 1000:
                if (!mIsConnected) {
                    mIsConnected = true;
                    for (OnServerConnectedListener l : mConnectedListeners) {
                        l.OnServerConnected();
                    }
                }
                mHpcDiffHandle.obtainMessage(MSG_FLAG_SERVER_SUCCESS).sendToTarget();
                break;
            case 1001:
                mHpcDiffHandle.obtainMessage(MSG_FLAG_SERVER_DISCONNECT).sendToTarget();
                mIsConnected = false;
                break;
            case 1004:
                mIsGetInvalidRes = true;
                mHpcDiffHandle.obtainMessage(MSG_FLAG_NETWORK_DISABLED).sendToTarget();
                break;
            case 1005:
                mIsGetInvalidRes = true;
                mHpcDiffHandle.obtainMessage(MSG_FLAG_USER_MAX).sendToTarget();
                break;

            case 1006:
                mIsGetInvalidRes = true;
                mHpcDiffHandle.obtainMessage(MSG_FLAG_USER_NOT_EXIST).sendToTarget();
                break;
            case 2002:
                mIsGetInvalidRes = true;
                mHpcDiffHandle.obtainMessage(MSG_FLAG_ACCOUNT_NOT_EXIST).sendToTarget();
                break;
            case 2003:
                mIsGetInvalidRes = true;
                mHpcDiffHandle.obtainMessage(MSG_FLAG_ACCOUNT_DUPLICATE).sendToTarget();
                break;
            case 2004:
                mIsGetInvalidRes = true;
                mHpcDiffHandle.obtainMessage(MSG_FLAG_PASSWORD_INCORRECT).sendToTarget();
                break;
            case 2005:
                mIsGetInvalidRes = true;
                mHpcDiffHandle.obtainMessage(MSG_FLAG_ACCOUNT_NOT_ACTIVATED).sendToTarget();
                break;
            case 2006:
                mIsGetInvalidRes = true;
                mHpcDiffHandle.obtainMessage(MSG_FLAG_ACCOUNT_NOT_AVAIABLE).sendToTarget();
                break;
            case 2010:
                mIsGetInvalidRes = true;
                mHpcDiffHandle.obtainMessage(MSG_FLAG_ACCOUNT_EXPIRE).sendToTarget();
                break;
            // Posts a toast without marking the response invalid, unlike the other error codes.
            case 2011:
                mHpcDiffHandle.obtainMessage(MSG_FLAG_ACCOUNT_WILL_EXPIRE).sendToTarget();
                break;
            default:
                break;
        }
        // Set for every status, including codes the switch ignores.
        mIsGetRes = true;
    }

    public void pause() {
        mPauseTransmit = true;
    }

    public void removeConnectedListener(OnServerConnectedListener listener) {
        mConnectedListeners.remove(listener);
    }

    public void removeDisconnectedListener(OnServerDisConnectedListener listener) {
        mDisconnectedListeners.remove(listener);
    }

    public void resume() {
        mPauseTransmit = false;
    }

    public void setWzRtcmListener(WzRtcmListener aWzRtmListener) {
        this.mWzRtcmListener = aWzRtmListener;
    }

    public void start() {
        mRun = true;
    }

    /**
     * Disconnected listeners are notified before both lists are cleared, so callers must add their
     * listeners again before the next connect. The manager is closed through cutConnect after the
     * listeners run.
     */
    public void stop() {
        mPauseTransmit = false;
        mRun = false;
        for (OnServerDisConnectedListener l : mDisconnectedListeners) {
            l.onServerDisConnected();
        }
        mConnectedListeners.clear();
        mDisconnectedListeners.clear();
        cutConnect();
        if (null != mLock) {
            try {
                mLock.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mLock = null;
        }
    }
}
