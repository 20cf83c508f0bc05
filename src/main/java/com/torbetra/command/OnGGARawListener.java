/*
 * Generic single-method callback; T is the type each new item arrives as.
 */
package com.torbetra.command;

/**
 * 原始GGA语句（NMEA字节，含回车换行）
 */
public interface OnGGARawListener<T> {
	void onGetNew(T data);
}
