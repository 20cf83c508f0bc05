/*
 * Turns connection-progress messages into numbered status reports for the helper's
 * OnServerConnectedStatusListener, and forwards differential-state messages to the static listener
 * list. A progress message carries a ConnectServerState ordinal in arg1 and 1 or 0 for success or
 * failure in arg2. The last ordinal is kept in mState, which the RTCM listeners read after a short
 * sleep to decide whether to post the login step. The implicit no-argument Handler constructor
 * binds it to the Looper of the thread that calls startConnectHPC.
 */
package com.torbetra.hpcdif;

import android.os.Handler;
import android.os.Message;

/**
 * 连接差分服务器过程中各状态的处理
 */
class HpcDiffHelp$HpcDifHandler extends Handler {
    final HpcDiffHelp helper;

    /**
     * Ordinals start at 0, so -1 matches no state, and the SERVER_CONN checks in the listeners
     * fail until a progress message has been handled.
     */
    int mState = -1;

    HpcDiffHelp$HpcDifHandler(HpcDiffHelp helper) {
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        // 65522 equals HpcDiffHelp's private FLAG_CONNSERVER_STATE (0xFFF2), which every
        // connection-progress message uses.
        if (msg.what == 65522) {
            boolean result;
            // Stored before branching, so a state with no branch below, such as PRE_SERVER_CONN,
            // still updates mState.
            mState = msg.arg1;
            // 网络和服务器连接结果
            if (msg.arg2 == 1) {
                result = true;
            } else {
                result = false;
            }
            if (mState == HpcNetDifComm.ConnectServerState.NETWROK_ENABLED.ordinal()) {
                if (result) {
                    if (helper.onServerStatusListener != null) {
                        helper.onServerStatusListener.onStatusChanaged(101,
                                "The network of device is enabled, connecting to server...");
                    }
                } else {
                    if (helper.onServerStatusListener != null) {
                        helper.onServerStatusListener.onStatusChanaged(102, "The network of device is disabled");
                    }
                }
            } else if (mState == HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal()) {
                if (result) {
                    if (helper.onServerStatusListener != null) {
                        helper.onServerStatusListener.onStatusChanaged(104,
                                "Succeed to connect server, Logging in...");
                    }
                } else {
                    // mQxServerMsg is read when the message is handled, so text that the RTCM
                    // listeners store just before posting shows up here. For a non-QX failure it
                    // holds whatever a QX attempt last stored.
                    String errorInfo = "Fail to connect the server : " + helper.mQxServerMsg;
                    if (helper.onServerStatusListener != null) {
                        helper.onServerStatusListener.onStatusChanaged(105, errorInfo);
                    }
                }
            } else if (mState == HpcNetDifComm.ConnectServerState.LOG_IN.ordinal()) {
                if (result) {
                    String unm1;
                    switch (helper.mServerType) {
                        case CORS:
                            unm1 = "The username and password is passed to log in, setting the receiver...";
                            break;
                        default:
                            unm1 = "The login params are passed to log in, setting the receiver...";
                            break;
                    }
                    if (helper.onServerStatusListener != null) {
                        helper.onServerStatusListener.onStatusChanaged(106, unm1);
                    }
                } else {
                    if (helper.mServerType == HpcDiffHelp.ServerType.CORS) {
                        if (helper.onServerStatusListener != null) {
                            helper.onServerStatusListener.onStatusChanaged(107, "The username and password is wrong or occupied");
                        }
                    } else {
                        if (helper.onServerStatusListener != null) {
                            helper.onServerStatusListener.onStatusChanaged(107, "Fail to connect the server");
                        }
                    }
                }
            } else if (mState == HpcNetDifComm.ConnectServerState.DONE.ordinal()) {
                if (helper.onServerStatusListener != null) {
                    helper.onServerStatusListener.onStatusChanaged(200, "connected the server");
                }
            }
        } else if (msg.what == HpcDiffHelp.FLAG_UPDATE_DIF_STATE) {
            // Messages whose obj is not a Boolean are dropped.
            if (msg.obj != null && msg.obj instanceof Boolean) {
                HpcDiffHelp.updateDifStatus((Boolean) msg.obj);
            }
        } else if (msg.what != HpcDiffHelp.FLAG_STATIC_STATE) {
            int what = msg.what;
        }
    }
}
