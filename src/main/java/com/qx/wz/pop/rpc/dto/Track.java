/*
 * Holds one track record for upload: app key, device, track id, start time, SDK and OS details,
 * device model, extras and context info. Fields are set only by the eleven-argument constructor
 * and there are no setters, so an instance does not change after construction. The no-argument
 * constructor leaves every string null and both longs 0.
 */
package com.qx.wz.pop.rpc.dto;

/**
 * 一次差分会话的轨迹记录
 */
public class Track {
	private String appKey;
	private String deviceId;
	/**
	 * Any long is accepted, for example a value built by CommonUtils.generateTrackId.
	 */
	private long trackId;
	private long startTime;
	private String sdkType;
	private String sdkVersion;
	private String osType;
	private String osVersion;
	private String deviceModel;
	private String extras;
	private String contextInfo;

	public Track() {
	}

	/**
	 * Arguments are stored in the order given and none is checked, so nulls pass straight through.
	 */
	public Track(String appKey, String deviceId, long trackId, long startTime, String sdkType, String sdkVersion,
			String osType, String osVersion, String deviceModel, String extras, String contextInfo) {
		this.appKey = appKey;
		this.deviceId = deviceId;
		this.trackId = trackId;
		this.startTime = startTime;
		this.sdkType = sdkType;
		this.sdkVersion = sdkVersion;
		this.osType = osType;
		this.osVersion = osVersion;
		this.deviceModel = deviceModel;
		this.extras = extras;
		this.contextInfo = contextInfo;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public long getTrackId() {
		return trackId;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getSdkType() {
		return sdkType;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public String getOsType() {
		return osType;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public String getExtras() {
		return extras;
	}

	public String getContextInfo() {
		return contextInfo;
	}
}
