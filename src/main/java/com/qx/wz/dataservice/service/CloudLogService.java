/*
 * Holds account and device identity and sends single log entries to the server. uploadLog builds
 * the entry on the caller's thread, stamping it with the current time, device id, app key and
 * phone model. It then hands the entry to one background thread, so entries go out one at a time
 * in call order. Any failure while sending is swallowed.
 */
package com.qx.wz.dataservice.service;

import android.content.Context;
import android.os.Build;

import com.cyrenex.android.common.beans.WzSdkType;
import com.qx.wz.pop.PopApiServiceFactory;
import com.qx.wz.pop.rpc.common.Protocol;
import com.qx.wz.pop.rpc.dto.SdkLogInfo;
import com.qx.wz.pop.rpc.dto.ServerConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 云日志服务：uploadLog 在后台线程把一条日志交给应用日志接口，失败的日志丢弃
 */
public class CloudLogService {
	protected final Context mContext;
	protected final String mAppKey;
	protected final String mSecret;
	protected final Long mUserId;
	protected final String mIdentity;
	protected WzSdkType mSdkType;
	protected ServerConfig mServerConfig;
	private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

	public CloudLogService(Context context, String appKey, String secret, Long userId, String identity, WzSdkType sdkType) {
		this.mContext = context;
		this.mAppKey = appKey;
		this.mSecret = secret;
		this.mUserId = userId;
		this.mIdentity = identity;
		this.mSdkType = sdkType;
	}

	public CloudLogService(Context context, String appKey, String secret, Long userId, String identity, ServerConfig serverConfig) {
		// Leaves the SDK type null; the other constructor leaves the server config null.
		this(context, appKey, secret, userId, identity, (WzSdkType) null);
		this.mServerConfig = serverConfig;
	}

	public void uploadLog(String tag, String message) {
		final SdkLogInfo logInfo = new SdkLogInfo();
		logInfo.setLogTime(System.currentTimeMillis());
		logInfo.setDeviceId(mIdentity);
		logInfo.setAppKey(mAppKey);
		// A null model is sent as an empty string.
		logInfo.setModel(Build.MODEL == null ? "" : Build.MODEL);
		logInfo.setLogType(tag);
		logInfo.setLogContent(message);
		// The factory is shared per protocol, app key and device, so repeated calls reuse one
		// client.
		final PopApiServiceFactory factory = PopApiServiceFactory.getInstance(Protocol.REST, mAppKey, mSecret, mIdentity, mContext);
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					factory.getAppService().addAppLogInfo(logInfo);
				} catch (Exception ignored) {
				}
			}
		});
	}
}
