/*
 * Mutable bean for one SDK log record to report: the time it was logged, the device, the app's
 * key, package name and version, the system version and model, and the log type, content and
 * extras text. Every field has a plain getter and setter with no validation, so strings stay null
 * and logTime stays 0 until set.
 */
package com.qx.wz.pop.rpc.dto;

/**
 * 上报的一条 SDK 日志
 */
public class SdkLogInfo {
	/**
	 * A long whose unit this class does not fix.
	 */
	private long logTime;
	private String deviceId;
	private String appKey;
	private String appPackName;
	private String appVersion;
	private String deviceSysVersion;
	private String model;
	private String logType;
	private String logContent;
	/**
	 * Free text that is carried as-is, with no format enforced here.
	 */
	private String extras;

	public long getLogTime() {
		return logTime;
	}

	public void setLogTime(long logTime) {
		this.logTime = logTime;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppPackName() {
		return appPackName;
	}

	public void setAppPackName(String appPackName) {
		this.appPackName = appPackName;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getDeviceSysVersion() {
		return deviceSysVersion;
	}

	public void setDeviceSysVersion(String deviceSysVersion) {
		this.deviceSysVersion = deviceSysVersion;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getLogType() {
		return logType;
	}

	public void setLogType(String logType) {
		this.logType = logType;
	}

	public String getLogContent() {
		return logContent;
	}

	public void setLogContent(String logContent) {
		this.logContent = logContent;
	}

	public String getExtras() {
		return extras;
	}

	public void setExtras(String extras) {
		this.extras = extras;
	}
}
