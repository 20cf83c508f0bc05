/*
 * Forwards RTCM data from the stored QX transmission to the Bluetooth device once sendQxDiffTrans
 * has installed this listener, and keeps handling connection status codes after that. Each data
 * buffer is cut into slices of at most 790 bytes. Each slice is wrapped by sendDiffData and sent
 * as its own Bluetooth command. Status codes follow the same failure table as the connect
 * listener, storing a message in mQxServerMsg before posting a failure to the handler.
 */
package com.torbetra.hpcdif;

import com.torbetra.bluetooth.GeneralBluetooth;
import com.torbetra.command.TorbetraCommand;
import com.torbetra.util.L;
import com.torbetra.util.CommonUtils2;
import com.qx.wz.sdk.rtcm.RtcmSnippet;
import com.qx.wz.sdk.rtcm.WzRtcmListener;

class QxRtcmListener implements WzRtcmListener {
    final HpcDiffHelp helper;

    QxRtcmListener(HpcDiffHelp helper) {
        this.helper = helper;
    }

    @Override
	public void onRtcmDatachanged(RtcmSnippet data) {
		byte[] rtcmDiff;
		rtcmDiff = data.getBuffer();
		L.e("sendQxDiffTrans-==onRtcmDatachanged===rtcmDiff:" + rtcmDiff.length);
		// Slicing runs only when isEmptyObject reports the buffer as not empty.
		if (!CommonUtils2.isEmptyObject((Object) rtcmDiff)) {
			// 差分数据按790字节分片发送给接收机
			for (int i = 0; rtcmDiff.length - i * 790 > 0; i++) {
				int pos = i * 790;
				int length;
				// A full slice is taken while bytes remain beyond it; otherwise the slice takes
				// the rest.
				if (rtcmDiff.length - (i + 1) * 790 > 0) {
					length = 790;
				} else {
					length = rtcmDiff.length - i * 790;
				}
				byte[] tv = new byte[length];
				System.arraycopy(rtcmDiff, pos, tv, 0, length);
				byte[] order = TorbetraCommand.getTorbetraCommand().sendDiffData(tv);
				GeneralBluetooth.getGeneralBluetooth(helper.mContext).sendCommand(order);
			}
			// After every slice is sent, a FLAG_UPDATE_DIF_STATE message carrying false is posted,
			// and the handler passes it to updateDifStatus.
			if (helper.mHpcDifHandler != null) {
				helper.mHpcDifHandler.obtainMessage(HpcDiffHelp.FLAG_UPDATE_DIF_STATE, false).sendToTarget();
			}
		}
	}

    @Override
	public void onStatusChanaged(int status, String extras) {
		L.i("sendQxDiffTrans-==连接千寻状态status:" + status + "==extras==" + extras);
		/* 云账户链接状态 */
		switch (status) {
		// On code 1000, 104 is reported straight to the status listener on the calling thread
		// rather than through the handler. After 100 ms, LOG_IN is posted and 106 reported only if
		// the handler's last state is SERVER_CONN.
		case 1000:
			if (null != helper.mHpcDifHandler) {
				if (helper.onServerStatusListener != null) {
					helper.onServerStatusListener.onStatusChanaged(104, "Succeed to connect server, Logging in...");
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				if (helper.mHpcDifHandler.mState == HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal()) {
					helper.mHpcDifHandler.obtainMessage(65522, HpcNetDifComm.ConnectServerState.LOG_IN.ordinal(), 1).sendToTarget();
					if (helper.onServerStatusListener != null) {
						helper.onServerStatusListener.onStatusChanaged(106, "The login params are passed to log in, setting the receiver...");
					}
				}
				// Keeps this listener installed, so the transmission still calls it after code 1000.
				helper.getQxRtcmDiffTrans().setWzRtcmListener(this);
			}
			break;
		// These codes are ignored, as in the connect listener.
		case 1001:
		case 1003:
		case 1007:
		case 1013:
		case 1014:
		case 1021:
			break;
		// The handler reports this network failure as 102 with fixed text, not with mQxServerMsg.
		case 1004:
			helper.mQxServerMsg = "The network of device is disabled";
			helper.mHpcDifHandler.obtainMessage(65522, HpcNetDifComm.ConnectServerState.NETWROK_ENABLED.ordinal(), 0).sendToTarget();
			break;
		// For each of the remaining failures the stored text is set before posting, so it appears
		// in the handler's 105 report.
		case 1005:
			helper.mQxServerMsg = "User is full";
			helper.mHpcDifHandler.obtainMessage(65522, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0).sendToTarget();
			break;
		case 1006:
			helper.mQxServerMsg = "User not exist";
			helper.mHpcDifHandler.obtainMessage(65522, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0).sendToTarget();
			break;
		case 1019:
			helper.mQxServerMsg = "There is no avaiable account, please goto www.qxwz.com to bind you deviceID";
			helper.mHpcDifHandler.obtainMessage(65522, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0).sendToTarget();
			break;
		case 2002: // Account Not Exist ：账号不存在
			helper.mQxServerMsg = "Account Not Exist";
			helper.mHpcDifHandler.obtainMessage(65522, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0).sendToTarget();
			break;
		case 2003: // Duplicate Account
			helper.mQxServerMsg = "Duplicate Account";
			helper.mHpcDifHandler.obtainMessage(65522, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0).sendToTarget();
			break;
		case 2004: // Incorrect Password ：密码错误
			helper.mQxServerMsg = "Incorrect Password";
			helper.mHpcDifHandler.obtainMessage(65522, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0).sendToTarget();
			break;
		case 2005: // 未激活
			helper.mQxServerMsg = "The account is not activated, please goto www.qxwz.com to enable your subscription";
			helper.mHpcDifHandler.obtainMessage(65522, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0).sendToTarget();
			break;
		case 2006:
			helper.mQxServerMsg = "There is no avaiable account, please goto www.qxwz.com to bind you deviceID";
			helper.mHpcDifHandler.obtainMessage(65522, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0).sendToTarget();
			break;
		case 2010:
			helper.mQxServerMsg = "Account Expire";
			helper.mHpcDifHandler.obtainMessage(65522, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0).sendToTarget();
			break;
		case 2011: // Account Will Expire
			// 账号即将过期
			helper.mQxServerMsg = "Account Will Expire";
			helper.mHpcDifHandler.obtainMessage(65522, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0).sendToTarget();
			break;
		default:
			helper.mQxServerMsg = extras;
			helper.mHpcDifHandler.obtainMessage(65522, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0).sendToTarget();
			break;
		}
	}

}
