/*
 * Mutable bean for the account in use: NTRIP user name and password, expiry time, and the app key,
 * device id and device type it belongs to. All six fields have plain getters and setters with no
 * checks. A caller that reads before the fields are filled gets null strings and an expireTime of
 * 0.
 */
package com.qx.wz.sdk.rtcm;

/**
 * 当前使用的差分账号
 */
public class WzRtcmAccount {
	private String wzNtripUserName;
	private String wzNtripPassword;
	private long expireTime;
	private String wzAppkey;
	private String wzDeviceID;
	private String wzDeviceType;

	public String getWzNtripUserName() {
		return wzNtripUserName;
	}

	public void setWzNtripUserName(String wzNtripUserName) {
		this.wzNtripUserName = wzNtripUserName;
	}

	public String getWzNtripPassword() {
		return wzNtripPassword;
	}

	public void setWzNtripPassword(String wzNtripPassword) {
		this.wzNtripPassword = wzNtripPassword;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public String getWzAppkey() {
		return wzAppkey;
	}

	public void setWzAppkey(String wzAppkey) {
		this.wzAppkey = wzAppkey;
	}

	public String getWzDeviceID() {
		return wzDeviceID;
	}

	public void setWzDeviceID(String wzDeviceID) {
		this.wzDeviceID = wzDeviceID;
	}

	public String getWzDeviceType() {
		return wzDeviceType;
	}

	public void setWzDeviceType(String wzDeviceType) {
		this.wzDeviceType = wzDeviceType;
	}
}
