/*
 * Enumerates SDK kinds; ANDROID_RTCM_SDK is the only constant.
 */
package com.cyrenex.android.common.beans;

/**
 * SDK 类型，其名称随请求发给服务端
 */
public enum WzSdkType {
	ANDROID_RTCM_SDK
}
