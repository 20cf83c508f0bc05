/*
 * Contract for a session: register a listener with a position and extras, send GGA text, remove
 * the listener, close, read the account, apply server configuration.
 */
package com.qx.wz.sdk.rtcm;

import com.qx.wz.exception.WzException;
import com.qx.wz.pop.rpc.dto.ServerConfig;

import java.util.Map;

/**
 * 差分服务：requestRtcmUpdate 开始取差分数据，sendGGA 上传位置
 */
public interface WzRtcmManager {
	void requestRtcmUpdate(WzRtcmListener listener, double latitude, double longitude, Map<String, String> extraParams)
			throws WzException;

	void sendGGA(String content) throws WzException;

	void removeUpdate(WzRtcmListener listener);

	void close();

	WzRtcmAccount getRtcmAccount();

	void setServerConfig(ServerConfig serverConfig);
}
