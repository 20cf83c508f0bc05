/*
 * Event codes with short English messages, grouped by hundreds: 1xx for the caster connection, 2xx
 * for GGA sending and account acquisition, and 300 for track saving. NtripClient reports the 1xx
 * codes through MessageHandler.
 */
package com.qx.wz.dataservice.common;

/**
 * 云日志事件码
 */
public enum CloudLogCode {
	NTRIP_ALREADY_CONNECT(100, "ntrip connected"),
	NTRIP_ICY_200_OK(101, "ntrip ICY 200 OK"),
	NTRIP_UNAUTHORIZED(102, "ntrip unauthorized"),
	NTRIP_FINILLY_CLOSE(103, "ntrip closed"),
	NTRIP_CONNECT_FAILURE(104, "ntrip connect failure"),
	RTCM_SENDGGA(200, "send gga"),
	RTCM_MAX_USER(201, "ntrip user max"),
	RTCM_NO_USER(202, "no ntrip user"),
	RTCM_REQUESTMANYTIME(203, "acquire ntrip user failed many times"),
	SAVE_TRACK_FAILURE(300, "save track failure");

	private final int code;
	private final String msg;

	CloudLogCode(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
