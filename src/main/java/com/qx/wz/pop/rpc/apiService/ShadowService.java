/*
 * Uploads one Track through the shared PopRestClient: uploadTrack puts it in the parameter map
 * under the key "track", calls the remote method shadow.uploadTrack and parses the reply as a
 * Result.
 */
package com.qx.wz.pop.rpc.apiService;

import com.qx.wz.exception.WzException;
import com.qx.wz.pop.PopRestClient;
import com.qx.wz.pop.rpc.dto.Track;
import com.qx.wz.pop.rpc.result.Result;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 轨迹上传
 */
public class ShadowService {
	private final PopRestClient client;

	public ShadowService(PopRestClient client) {
		this.client = client;
	}

	public Result uploadTrack(Track track) throws WzException {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("track", track);
		return client.invoke("shadow.uploadTrack", params, Result.class);
	}
}
