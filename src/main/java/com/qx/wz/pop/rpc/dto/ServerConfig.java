/*
 * Holds location, log and GGA upload settings delivered by the server. ServerConfigService builds
 * it by parsing the cached config JSON with fastjson, and callers read the values through the
 * getters. Fields absent from the JSON keep their initializer values, so userSetGGATime stays 5000
 * and cloudLogUploadLevel stays 2 unless the payload names them.
 */
package com.qx.wz.pop.rpc.dto;

/**
 * server配置信息
 */
public class ServerConfig extends BaseServerConfig {

	/**
	 * 日志等级
	 */
	public enum LogLevel {
		/**
		 * 错误级别
		 */
		ERROR,
		/**
		 * 警告级别
		 */
		WARN,
		/**
		 * 消息级别
		 */
		INFO,
		/**
		 * 测试级别
		 */
		DEBUG
	}

	/**
	 * 是否需要上传位置
	 */
	private boolean needUploadLocation;

	/**
	 * 快速记录上报位置时间间隔（秒）
	 */
	private long quickUploadLocationSecond;

	/**
	 * 慢速记录上报位置时间间隔（秒）
	 */
	private long slowUploadLocationSecond;
	/**
	 * 上传位置时间间隔
	 */
	private long uploadLocationSecond;
	/**
	 * 是否需要上传日志
	 */
	private boolean needUploadLog;

	/**
	 * 上传日志时间间隔（秒）
	 */
	private long uploadLogSecond;

	/**
	 * 日志等级
	 */
	private LogLevel uploadLogLevel;

	/**
	 * 快速位置上传最小移动间距
	 */
	private float quickUploadMinDistance;

	/**
	 * 低速位置上传最小移动间距
	 */
	private float slowUploadMinDistance;

	/**
	 * 上传gga时间间隔
	 */
	private long userSetGGATime = 5000l;


	/**
	 * Not a parameter of the full constructor, so it stays 0 unless it is set through its setter
	 * or the parsed JSON.
	 */
	private long sendGGASendTime;

	/**
	 * Defaults to 2 and, like sendGGASendTime, is left untouched by the full constructor.
	 */
	private int cloudLogUploadLevel = 2;

	/**
	 * Leaves the field defaults in place: 5000 and 2 for the two initialized fields, and false,
	 * zero or null for the rest.
	 */
	public ServerConfig() {
		super();
	}

	/**
	 * Sets ten of the twelve fields. Passing userSetGGATime here overrides its 5000 default, while
	 * sendGGASendTime and cloudLogUploadLevel keep 0 and 2.
	 */
	public ServerConfig(boolean needUploadLocation, long quickUploadLocationSecond, long slowUploadLocationSecond,
			long uploadLocationSecond, boolean needUploadLog, long uploadLogSecond, LogLevel uploadLogLevel,
			float quickUploadMinDistance, float slowUploadMinDistance, long userSetGGATime) {
		super();
		this.needUploadLocation = needUploadLocation;
		this.quickUploadLocationSecond = quickUploadLocationSecond;
		this.slowUploadLocationSecond = slowUploadLocationSecond;
		this.uploadLocationSecond = uploadLocationSecond;
		this.needUploadLog = needUploadLog;
		this.uploadLogSecond = uploadLogSecond;
		this.uploadLogLevel = uploadLogLevel;
		this.quickUploadMinDistance = quickUploadMinDistance;
		this.slowUploadMinDistance = slowUploadMinDistance;
		this.userSetGGATime = userSetGGATime;
	}

	public int getCloudLogUploadLevel() {
		return cloudLogUploadLevel;
	}
	
	public long getQuickUploadLocationSecond() {
		return quickUploadLocationSecond;
	}

	public float getQuickUploadMinDistance() {
		return quickUploadMinDistance;
	}


	public long getSendGGASendTime() {
		return sendGGASendTime;
	}

	public long getSlowUploadLocationSecond() {
		return slowUploadLocationSecond;
	}

	public float getSlowUploadMinDistance() {
		return slowUploadMinDistance;
	}

	public long getUploadLocationSecond() {
		return uploadLocationSecond;
	}

	/**
	 * Returns null when neither the constructor, the setter nor the JSON gave a level.
	 */
	public LogLevel getUploadLogLevel() {
		return uploadLogLevel;
	}

	public long getUploadLogSecond() {
		return uploadLogSecond;
	}

	
	/**
	 * Returns 5000 on a default-built instance.
	 */
	public long getUserSetGGATime() {
		return userSetGGATime;
	}
	/**
	 * False on a default-built instance, as is the other boolean flag.
	 */
	public boolean isNeedUploadLocation() {
		return needUploadLocation;
	}

	public boolean isNeedUploadLog() {
		return needUploadLog;
	}

	/**
	 * Accepts any int; no range is checked against the default of 2.
	 */
	public void setCloudLogUploadLevel(int cloudLogUploadLevel) {
		this.cloudLogUploadLevel = cloudLogUploadLevel;
	}
	
	public void setNeedUploadLocation(boolean needUploadLocation) {
		this.needUploadLocation = needUploadLocation;
	}

	public void setNeedUploadLog(boolean needUploadLog) {
		this.needUploadLog = needUploadLog;
	}

	public void setQuickUploadLocationSecond(long quickUploadLocationSecond) {
		this.quickUploadLocationSecond = quickUploadLocationSecond;
	}

	public void setQuickUploadMinDistance(float quickUploadMinDistance) {
		this.quickUploadMinDistance = quickUploadMinDistance;
	}


	public void setSendGGASendTime(long sendGGASendTime) {
		this.sendGGASendTime = sendGGASendTime;
	}

	public void setSlowUploadLocationSecond(long slowUploadLocationSecond) {
		this.slowUploadLocationSecond = slowUploadLocationSecond;
	}

	public void setSlowUploadMinDistance(float slowUploadMinDistance) {
		this.slowUploadMinDistance = slowUploadMinDistance;
	}
	
	public void setUploadLocationSecond(long uploadLocationSecond) {
		this.uploadLocationSecond = uploadLocationSecond;
	}

	public void setUploadLogLevel(LogLevel uploadLogLevel) {
		this.uploadLogLevel = uploadLogLevel;
	}

	public void setUploadLogSecond(long uploadLogSecond) {
		this.uploadLogSecond = uploadLogSecond;
	}

	/**
	 * Replaces the 5000 default; the value is stored as given, with no check for zero or
	 * negatives.
	 */
	public void setUserSetGGATime(long userSetGGATime) {
		this.userSetGGATime = userSetGGATime;
	}

	@Override
	public String toString() {
		// Lists all twelve fields of this class, including the two outside the full constructor;
		// it does not call super.toString().
		return "ServerConfig{" + "needUploadLocation=" + needUploadLocation + ", quickUploadLocationSecond="
				+ quickUploadLocationSecond + ", slowUploadLocationSecond=" + slowUploadLocationSecond
				+ ", uploadLocationSecond=" + uploadLocationSecond + ", needUploadLog=" + needUploadLog
				+ ", uploadLogSecond=" + uploadLogSecond + ", uploadLogLevel=" + uploadLogLevel
				+ ", quickUploadMinDistance=" + quickUploadMinDistance + ", slowUploadMinDistance="
				+ slowUploadMinDistance + ", userSetGGATime=" + userSetGGATime + ", sendGGASendTime=" + sendGGASendTime
				+ ", cloudLogUploadLevel = "+ cloudLogUploadLevel + '}';
	}

}
