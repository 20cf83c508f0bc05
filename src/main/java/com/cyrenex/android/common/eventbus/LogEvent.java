/*
 * Immutable log record carrying a numeric type, an optional category, a message and the time it
 * was created. The two-argument constructor leaves the category null.
 */
package com.cyrenex.android.common.eventbus;

/**
 * 经 PopEventBus 发出的日志事件：类型 1 为调试文本（EventLogBuffer 保留），11 为网络流量（类别和字节数）
 */
public class LogEvent {
	private final int type;
	private final String category;
	private final String message;
	/**
	 * Set by the field initializer when the object is built, so it marks creation, not delivery.
	 */
	private final long time = System.currentTimeMillis();

	public LogEvent(int type, String message) {
		this(type, null, message);
	}

	public LogEvent(int type, String category, String message) {
		this.type = type;
		this.category = category;
		this.message = message;
	}

	public int getType() {
		return type;
	}

	public String getCategory() {
		return category;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * 事件创建时的毫秒数
	 */
	public long getTime() {
		return time;
	}
}
