/*
 * Reply envelope with a code and a message, where serverConfig holds the raw text unparsed.
 * Callers parse it themselves, and it is null until set.
 */
package com.qx.wz.pop.rpc.result;

/**
 * 取服务端配置的应答，serverConfig 为 JSON 文本
 */
public class SDKVersionResult {
	private int code;
	private String message;
	private String serverConfig;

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

	public String getServerConfig() {
		return serverConfig;
	}

	public void setServerConfig(String serverConfig) {
		this.serverConfig = serverConfig;
	}
}
