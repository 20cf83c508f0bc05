/*
 * Caches one factory per protocol, app key and device id; each factory builds a single REST client
 * and the service wrappers over it. The server-config service is layered on the SDK service, so
 * all four services share the same client and credentials.
 */
package com.qx.wz.pop;

import android.content.Context;

import com.qx.wz.pop.local.ServerConfigService;
import com.qx.wz.pop.rpc.apiService.AppService;
import com.qx.wz.pop.rpc.apiService.SdkService;
import com.qx.wz.pop.rpc.apiService.ShadowService;
import com.qx.wz.pop.rpc.common.Protocol;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 appKey 和设备共享的服务端接口
 */
public class PopApiServiceFactory {
	private static final Map<String, PopApiServiceFactory> INSTANCES = new HashMap<String, PopApiServiceFactory>();

	private final SdkService sdkService;
	private final ShadowService shadowService;
	private final AppService appService;
	private final ServerConfigService serverConfigService;

	private PopApiServiceFactory(Protocol protocol, String appKey, String appSecret, String deviceId, Context context) {
		PopRestClient client = new PopRestClient(appKey, appSecret);
		sdkService = new SdkService(client);
		shadowService = new ShadowService(client);
		appService = new AppService(client);
		serverConfigService = new ServerConfigService(sdkService);
	}

	public static synchronized PopApiServiceFactory getInstance(Protocol protocol, String appKey, String appSecret,
			String deviceId, Context context) {
		// The secret and context are not part of the key, so a later call with another secret gets
		// the factory that was built first. For example, app key k1 and device d1 give a key
		// ending in |k1|d1.
		String key = protocol + "|" + appKey + "|" + deviceId;
		PopApiServiceFactory factory = INSTANCES.get(key);
		if (factory == null) {
			factory = new PopApiServiceFactory(protocol, appKey, appSecret, deviceId, context);
			INSTANCES.put(key, factory);
		}
		return factory;
	}

	public SdkService getSdkService() {
		return sdkService;
	}

	public ShadowService getShadowService() {
		return shadowService;
	}

	public AppService getAppService() {
		return appService;
	}

	public ServerConfigService getServerConfigService() {
		return serverConfigService;
	}
}
