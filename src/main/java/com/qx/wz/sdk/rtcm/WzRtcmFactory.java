/*
 * Static entry point that builds a new RtcmManagerImpl on each call from the context, credentials,
 * device info and setting. Callers see it only as a WzRtcmManager, and the private constructor
 * blocks instances.
 */
package com.qx.wz.sdk.rtcm;

import android.content.Context;

import com.qx.wz.exception.WzException;
import com.qx.wz.ntrip.WzNtripSetting;

/**
 * 创建差分服务
 */
public final class WzRtcmFactory {
	private WzRtcmFactory() {
	}

	public static WzRtcmManager getWzRtcmManager(Context context, String appKey, String appSecret, String deviceId,
			String deviceType, WzNtripSetting setting) throws WzException {
		return new RtcmManagerImpl(context, appKey, appSecret, deviceId, deviceType, setting);
	}
}
