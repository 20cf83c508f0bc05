/*
 * Maps protocol names to enum constants; getProtocol scans every constant for an exact,
 * case-sensitive name match.
 */
package com.qx.wz.pop.rpc.common;

/**
 * 
 * @ClassName: Protocol
 * @Description: 服务调用协议枚举
 */
public enum Protocol {
	/**
	 * restFull
	 */
	REST("rest"), 
	/**
	 * 字符串
	 */
	STRING("string");

	private String type;

	private Protocol(String type) {
		this.type = type;
	}

	public final String getProtocolName() {
		return this.type;
	}

	public static Protocol getProtocol(String type) {
		for (Protocol protocol : Protocol.values()) {
			if (protocol.type.equals(type)) {
				return protocol;
			}
		}
		// Reached for unknown names and for null input.
		return null;
	}
}
