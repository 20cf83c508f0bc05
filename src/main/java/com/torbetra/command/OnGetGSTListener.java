/*
 * Single callback; data arrives as Object and the receiver casts it.
 */
package com.torbetra.command;

/**
 * 新的GST误差统计（GST）
 */
public interface OnGetGSTListener {
	void onGetNew(Object data);
}
