/*
 * Plain mutable bean for one differential account as the server returns it: id, login name and
 * password, expiry time, a toExpire flag, and the dsk and dss strings. Each field has a plain
 * getter and setter with no checks, so strings stay null and numbers stay 0 or false until set.
 */
package com.qx.wz.pop.rpc.dto;

/**
 * 服务端分配的差分账号
 */
public class NtripAccount {
	private long id;
	private String name;
	private String password;
	/**
	 * A long whose unit this class does not fix; it is 0 until set.
	 */
	private long expireTime;
	private boolean toExpire;
	private String dsk;
	private String dss;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public boolean isToExpire() {
		return toExpire;
	}

	public void setToExpire(boolean toExpire) {
		this.toExpire = toExpire;
	}

	public String getDsk() {
		return dsk;
	}

	public void setDsk(String dsk) {
		this.dsk = dsk;
	}

	public String getDss() {
		return dss;
	}

	public void setDss(String dss) {
		this.dss = dss;
	}
}
