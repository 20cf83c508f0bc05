/*
 * Plain data holder for the app version and package, phone and operator details, cell ids and a
 * free-form extras string. Each field has a getter and setter that store and return values as
 * given, without checks. Unset fields stay null, and the version code stays 0.
 */
package com.cyrenex.android.common.beans;

import java.util.List;

/**
 * 应用和手机的信息，以 JSON 随轨迹上传
 */
public class AppInfo {
	private int appVersionCode;
	private String appVersionName;
	private String appPackageName;
	private String phoneNumber;
	private String imei;
	private String operator;
	private String phoneType;
	/**
	 * The setter keeps the caller's list object itself, so later changes to that list show through
	 * the getter.
	 */
	private List<Integer> cellIdList;
	private String extras;

	public int getAppVersionCode() {
		return appVersionCode;
	}

	public void setAppVersionCode(int appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

	public String getAppPackageName() {
		return appPackageName;
	}

	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getPhoneType() {
		return phoneType;
	}

	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public List<Integer> getCellIdList() {
		return cellIdList;
	}

	public void setCellIdList(List<Integer> cellIdList) {
		this.cellIdList = cellIdList;
	}

	public String getExtras() {
		return extras;
	}

	public void setExtras(String extras) {
		this.extras = extras;
	}
}
