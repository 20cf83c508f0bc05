package com.qx.wz.sdk.rtcm;

/**
 * 等待差分账号就绪（ConditionsTrueDo 的条件）时排队的参数，由 messagePool 复用
 */
public class ConditionParam {
	public ConditionParam() {
	}
}
