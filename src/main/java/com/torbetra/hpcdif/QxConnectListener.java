/*
 * Watches the status codes of a QX transmission while connectQX waits for it to connect, and
 * ignores the RTCM data callback. Code 1000 is handled as success. The transmission becomes the
 * helper's stored one unless one is already stored, the helper's GGA listener is installed on the
 * Bluetooth device, and SERVER_CONN and then LOG_IN successes are posted to the handler. Failure
 * codes store an English message in mQxServerMsg and post a failure, which the handler turns into
 * a status report.
 */
package com.torbetra.hpcdif;

import com.torbetra.bluetooth.GeneralBluetooth;
import com.torbetra.hpcdif.qx.QxRtcmDiffTransmission;
import com.torbetra.util.L;
import com.qx.wz.sdk.rtcm.RtcmSnippet;
import com.qx.wz.sdk.rtcm.WzRtcmListener;

class QxConnectListener implements WzRtcmListener {
    private final QxRtcmDiffTransmission transmission;
    final HpcDiffHelp helper;

    QxConnectListener(HpcDiffHelp helper, QxRtcmDiffTransmission transmission) {
        this.helper = helper;
        this.transmission = transmission;
    }

    @Override
	public void onRtcmDatachanged(RtcmSnippet data) {
	}

    @Override
	public void onStatusChanaged(int status, String extras) {
    	L.e("connectQX-==qx05==连接千寻状态status:" + status + "==extras==" + extras);
		/* 云账户链接状态 */
		switch (status) {
		case 1000:
			// Detaches itself first, so later codes from this transmission no longer reach this
			// listener.
			transmission.setWzRtcmListener(null);
			// If an earlier attempt's connection is already stored, this one is stopped and no
			// progress is posted.
			if (helper.getQxRtcmDiffTrans() != null) {
				// 已存在千寻连接，关闭本次连接
				transmission.stop();
				break;
			} else {
				helper.setQxRtcmDiffTrans(transmission);
				GeneralBluetooth.getGeneralBluetooth(helper.mContext).setOnGGARawListener(helper.getNewListener);
			}
			if (null != helper.mHpcDifHandler) {
				helper.mHpcDifHandler.obtainMessage(65522, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 1).sendToTarget();
				// The 100 ms sleep gives the handler time to process SERVER_CONN and set mState.
				// If the handler has not run yet, or has handled another state in between, LOG_IN
				// is not posted.
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				if (helper.mHpcDifHandler.mState == HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal()) {
					helper.mHpcDifHandler.obtainMessage(65522, HpcNetDifComm.ConnectServerState.LOG_IN.ordinal(), 1).sendToTarget();
				}
			}

			transmission.getRtcmAccount();
			break;
		// These codes are ignored: no message is stored and no state is posted.
		case 1001:
		case 1003:
		case 1007:
		case 1013:
		case 1014:
		case 1021:
			break;
		// 1004 posts the network state rather than the server state. The handler reports it as 102
		// with its own fixed text, so mQxServerMsg is not shown.
		case 1004:
			helper.mQxServerMsg = "The network of device is disabled";
			helper.mHpcDifHandler.obtainMessage(65522, HpcNetDifComm.ConnectServerState.NETWROK_ENABLED.ordinal(), 0).sendToTarget();
			break;
		// Each remaining failure stores its text before posting, so the handler, which reads
		// mQxServerMsg when it runs, appends that text to its 105 report.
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
			// Unlisted codes pass the SDK's extras string through as the failure text.
			helper.mQxServerMsg = extras;
			helper.mHpcDifHandler.obtainMessage(65522, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0).sendToTarget();
			break;
		}
	}

}
