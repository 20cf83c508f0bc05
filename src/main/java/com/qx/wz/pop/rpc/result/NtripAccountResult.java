/*
 * Reply envelope for an account request: a numeric code, a message, and the NtripAccount as data.
 * Each has a plain getter and setter, and data is null until set.
 */
package com.qx.wz.pop.rpc.result;

import com.qx.wz.pop.rpc.dto.NtripAccount;

/**
 * 申请差分账号的应答
 */
public class NtripAccountResult {
	private int code;
	private String message;
	private NtripAccount data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public NtripAccount getData() {
		return data;
	}

	public void setData(NtripAccount data) {
		this.data = data;
	}
}
