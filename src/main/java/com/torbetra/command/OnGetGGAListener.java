/*
 * Single callback; data arrives as Object and the receiver casts it.
 */
package com.torbetra.command;

/**
 * 新的GGA数据（GGAData）
 */
public interface OnGetGGAListener {
	void onGetNew(Object data);
}
