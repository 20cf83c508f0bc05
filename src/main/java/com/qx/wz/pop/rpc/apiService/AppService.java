/*
 * Sends one log entry to app.addAppLogInfo as the single logInfo parameter, which PopRestClient
 * turns into JSON, and returns the parsed Result. Failures arrive as WzException.
 */
package com.qx.wz.pop.rpc.apiService;

import com.qx.wz.exception.WzException;
import com.qx.wz.pop.PopRestClient;
import com.qx.wz.pop.rpc.dto.SdkLogInfo;
import com.qx.wz.pop.rpc.result.Result;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 应用日志上报
 */
public class AppService {
	private final PopRestClient client;

	public AppService(PopRestClient client) {
		this.client = client;
	}

	public Result addAppLogInfo(SdkLogInfo logInfo) throws WzException {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("logInfo", logInfo);
		return client.invoke("app.addAppLogInfo", params, Result.class);
	}
}
