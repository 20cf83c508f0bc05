/*
 * Wraps two server calls over a shared PopRestClient. acquireDsk asks for a differential account
 * for a device, and getServerConfig fetches configuration for an SDK type, app key and device.
 * String parameters are sent as given, in the order they are put, which PopRestClient keeps in the
 * request body.
 */
package com.qx.wz.pop.rpc.apiService;

import com.qx.wz.exception.WzException;
import com.qx.wz.pop.PopRestClient;
import com.qx.wz.pop.rpc.result.NtripAccountResult;
import com.qx.wz.pop.rpc.result.SDKVersionResult;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SDK 服务：申请差分账号，读取服务端配置
 */
public class SdkService {
	private final PopRestClient client;

	public SdkService(PopRestClient client) {
		this.client = client;
	}

	public NtripAccountResult acquireDsk(String deviceId, String deviceType) throws WzException {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("deviceId", deviceId);
		params.put("deviceType", deviceType);
		return client.invoke("sdk.acquireDsk", params, NtripAccountResult.class);
	}

	public SDKVersionResult getServerConfig(String sdkType, String appKey, String deviceId) throws WzException {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("sdkType", sdkType);
		params.put("appKey", appKey);
		params.put("deviceId", deviceId);
		return client.invoke("sdk.getServerConfig", params, SDKVersionResult.class);
	}
}
