/*
 * Error codes 3001 to 3010 name specific server-call failures, and 3099 covers anything unknown.
 * PopRestClient uses 3002 for a reply other than 200 and 3099 for other failures.
 */
package com.qx.wz.pop.common;

/**
 * 服务端调用的错误码
 */
public enum ServerErrorCode {
	RESULT_IS_NULL(3001),
	INTERNAL_ERROR(3002),
	POP_USER_ID_NOT_MACTH_APP_ID(3003),
	MAX_NTRIP_USER_NUM_ERROR(3004),
	LOG_INFO_ALREADY_EXIST(3005),
	LOG_INFO_SAVE_ERROR(3006),
	LOG_INFO_TYPE_NOT_EXIST(3007),
	TRACK_ID_NOT_EXIST(3008),
	MISSING_PARAM(3009),
	FAIL_TO_GET_SERVER_CONFIG_ERROR(3010),
	UNKNOWN_ERROR(3099);

	private final int code;

	ServerErrorCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
