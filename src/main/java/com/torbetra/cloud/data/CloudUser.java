/*
 * Process-wide mutable user record. getCloudUser lazily creates the single instance under the
 * class lock, and every caller then shares and overwrites the same fields. userName and passWord
 * start as empty strings, the numbers as 0 and role as null.
 */
package com.torbetra.cloud.data;

/**
 * 当前登录云端的用户（全局唯一）
 */
public class CloudUser {
	private static CloudUser mCloudUser;

	private String userName = "";
	private String passWord = "";
	private int loginMedia;
	private int loginType;
	private UserRole role;
	private int userId;

	private CloudUser() {
	}

	/**
	 * Being synchronized makes two first calls from different threads get the same instance; the
	 * setters are not synchronized.
	 */
	public static synchronized CloudUser getCloudUser() {
		if (mCloudUser == null) {
			mCloudUser = new CloudUser();
		}
		return mCloudUser;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public int getLoginMedia() {
		return loginMedia;
	}

	public void setLoginMedia(int loginMedia) {
		this.loginMedia = loginMedia;
	}

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public UserRole getRole() {
		return role;
	}

	public void setRole(UserRole role) {
		this.role = role;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// passWord is left out of the text on purpose of the format, so printing the user never
		// shows it.
		return "CloudUser [userName=" + userName + ", loginMedia=" + loginMedia + ", loginType=" + loginType
				+ ", role=" + role + ", userId=" + userId + "]";
	}
}
