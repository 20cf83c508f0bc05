/*
 * Single callback; data arrives as Object and the receiver casts it.
 */
package com.torbetra.command;

/**
 * 新的GSA精度因子（Dop）
 */
public interface OnGetGSAListener {
	void onGetNew(Object data);
}
