/*
 * Immutable package-private holder of an account's user name, password and expiry time. All three
 * are fixed in the constructor and only read afterwards.
 */
package com.qx.wz.sdk.rtcm;

/**
 * 申请到的差分账号
 */
final class NtripUserAccount {
	private final String userName;
	private final String password;
	private final long expireTime;

	NtripUserAccount(String userName, String password, long expireTime) {
		this.userName = userName;
		this.password = password;
		this.expireTime = expireTime;
	}

	String getUserName() {
		return userName;
	}

	String getPassword() {
		return password;
	}

	long getExpireTime() {
		return expireTime;
	}
}
