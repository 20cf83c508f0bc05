package com.torbetra.model;

/**
 * 差分账户的协议类型，NONE 表示未设置
 */
public enum ProtocolType2 {
	NONE
}
