/*
 * Kinds of location source, each with a numeric id; GNSS, id 1, is the only one.
 */
package com.cyrenex.android.common.beans;

/**
 * 定位来源
 */
public enum WzLocationTech {
	GNSS(1);

	private final int id;

	WzLocationTech(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
