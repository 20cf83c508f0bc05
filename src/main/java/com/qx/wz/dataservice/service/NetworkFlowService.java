/*
 * Keeps the same context, credentials, user id, device identity and SDK type or server config as
 * the other data services. It performs no work itself; its protected fields are read by subclasses
 * or by classes in its package.
 */
package com.qx.wz.dataservice.service;

import android.content.Context;

import com.cyrenex.android.common.beans.WzSdkType;
import com.qx.wz.pop.rpc.dto.ServerConfig;

/**
 * 网络流量服务：保存账号、设备和配置（ChipDiffDataManager 的保存方法不上传数据）
 */
public class NetworkFlowService {
	protected final Context mContext;
	protected final String mAppKey;
	protected final String mSecret;
	protected final Long mUserId;
	protected final String mIdentity;
	protected WzSdkType mSdkType;
	protected ServerConfig mServerConfig;

	public NetworkFlowService(Context context, String appKey, String secret, Long userId, String identity, WzSdkType sdkType) {
		this.mContext = context;
		this.mAppKey = appKey;
		this.mSecret = secret;
		this.mUserId = userId;
		this.mIdentity = identity;
		this.mSdkType = sdkType;
	}

	public NetworkFlowService(Context context, String appKey, String secret, Long userId, String identity, ServerConfig serverConfig) {
		// Passes a null SDK type on, so only the server config is set by this form.
		this(context, appKey, secret, userId, identity, (WzSdkType) null);
		this.mServerConfig = serverConfig;
	}
}
