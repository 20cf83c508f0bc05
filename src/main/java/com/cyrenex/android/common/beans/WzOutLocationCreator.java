/*
 * Rebuilds a WzOutLocation from a Parcel by reading back, in the same order, what
 * WzOutLocation.writeToParcel writes.
 */
package com.cyrenex.android.common.beans;

import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Method;

final class WzOutLocationCreator implements Parcelable.Creator<WzOutLocation> {

	/**
	 * Mirrors writeLocation; the elapsed-nanos long is read only if setElapsedRealtimeNanos
	 * exists, otherwise getMethod throws and the read is skipped.
	 */
	private static void readLocation(Location location,Parcel p){
		location.setTime(p.readLong());
		try {
			Method method = location.getClass().getMethod(
					"setElapsedRealtimeNanos", long.class);
			if (method != null) {
				location.setElapsedRealtimeNanos(p.readLong());
			}
		} catch (Exception e) {
			// 系统不支持时跳过
		}
		location.setLatitude(p.readDouble());
		location.setLongitude(p.readDouble());
		location.setAltitude(p.readDouble());
		location.setSpeed(p.readFloat());
		location.setBearing(p.readFloat());
		location.setAccuracy(p.readFloat());
		location.setExtras(p.readBundle());
	}
	
	@Override
	public final WzOutLocation createFromParcel(Parcel p) {
		String provider=p.readString();
		WzOutLocation location=new WzOutLocation(provider);
		readLocation(location, p);
		location.setTech(p.readInt());
		location.setSolutionFlag(WzOutLocation.SolutionFlag.valueOf(p.readInt()));
		location.setExtraMap(p.readHashMap(getClass().getClassLoader()));
		// Marker 1 means a raw location block follows; it gets the GPS provider name because the
		// raw location's own provider string is never written.
		if(p.readInt()==1){
			location.setOriginalLocation(new Location(LocationManager.GPS_PROVIDER));
			readLocation(location.getOriginalLocation(),p);
		}
		return location;
	}

	@Override
	public final WzOutLocation[] newArray(int size) {
		return new WzOutLocation[size];
	}
}
