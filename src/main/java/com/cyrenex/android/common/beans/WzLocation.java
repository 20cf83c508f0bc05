/*
 * Abstract Location that makes subclasses define ordering and copying; its two constructors only
 * pass a provider or an existing Location to Location's constructors.
 */
package com.cyrenex.android.common.beans;

import android.location.Location;

/**
 * 可比较、可复制的位置
 */
public abstract class WzLocation extends Location implements Comparable, Cloneable {

	public WzLocation(String provider) {
		super(provider);
	}

	public WzLocation(Location location) {
		super(location);
	}

	@Override
	public abstract int compareTo(Object o);

	@Override
	public abstract Object clone();
}
