/*
 * Extends WzLocation with a location-technology id, a solution type, a string map of extra fields
 * and an optional raw location, and makes the whole value parcelable. writeToParcel and the
 * WzOutLocationCreator held in CREATOR must agree on the field order. That order is the provider,
 * the base location fields, the tech id, the solution flag id, the extra map, a 0/1 presence
 * marker, then the raw location's fields. clone copies the map and the raw location, so the copy
 * can be changed without touching this object.
 */
package com.cyrenex.android.common.beans;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WzOutLocation extends WzLocation {
	
	public static String FIX_QUALITY="fixQuality";
	public static String SATELLITES_IN_USE="SATELLITES_IN_USE";
	public static String BEIDOU_IN_USE="BEIDOU_IN_USE";
	public static String CN0_GREAT_THAN_40="CN0_GREAT_THAN_40";
	public static String HORIZONTAL_DILUTION="HORIZONTAL_DILUTION";
	public static String DGPS_AGE="DGPS_AGE";
	public static String QUALITY_FLAG="QUALITY_FLAG";
	public static String ERROR_FLAG="ERROR_FLAG";
	public static String GNSS_CPU="GNSS_CPU";
	public static String INS_CPU="INS_CPU";
	public static String LIVE_COUNT="LIVE_COUNT";
	public static String ACCURACY_RANGE="ACCURACY_RANGE";
	
	public WzOutLocation(String provider) {
		super(provider);
	}
	public WzOutLocation(Location location) {
		this(location,null);
	}
	public WzOutLocation(Location location,Location original) {
		this(location,original, null);
	}
	/**
	 * The shorter constructors end here, passing null for whichever of original and extraMap they
	 * lack; the base fields come from super(location).
	 */
	public WzOutLocation(Location location,Location original,Map<String, String> extraMap) {
		super(location);
		this.mOriginalLocation=original;
		this.mExtraMap=extraMap;
	}
	
    /**
     * 定位技术类型
     */
    private int mTech = WzLocationTech.GNSS.getId();
    /**
     * 解类型
     */
    private SolutionFlag mSolutionFlag = SolutionFlag.NONE;
    /**
     * 扩展字段
     */
    private Map<String,String>mExtraMap;
    /**
     * 原始定位数据
     */
    private Location mOriginalLocation;
    
	/**
	 * 比较两个WzOutLocation的时间
	 */
	@Override
	public int compareTo(Object o) {
		// Orders by getTime() alone, so two objects with the same time compare as 0 even if their
		// positions differ; anything that is not a WzOutLocation sorts as less, returning -1.
		if (o instanceof WzOutLocation) {
			WzOutLocation vo=(WzOutLocation)o;
			return this.getTime()<vo.getTime()?-1:(this.getTime()==vo.getTime()?0:1);
		}
		return -1;
	}
	
	/**
	 * Writes the fields that the creator's readLocation reads back, in the same order; the
	 * provider is written separately by writeToParcel.
	 */
	private void writeLocation(Parcel dest,Location location){
		dest.writeLong(location.getTime());
		try {
			// getMethod throws when the platform lacks the method, so the catch skips writing the
			// nanos long; the reading side probes for the setter the same way and skips the
			// matching read.
			Method method=location.getClass().getMethod("getElapsedRealtimeNanos");
			if (method!=null) {
				dest.writeLong(location.getElapsedRealtimeNanos());
			}	
		} catch (Exception e) {
			// 系统不支持时跳过
		}
		dest.writeDouble(location.getLatitude());
		dest.writeDouble(location.getLongitude());
		dest.writeDouble(location.getAltitude());
		dest.writeFloat(location.getSpeed());
		dest.writeFloat(location.getBearing());
		dest.writeFloat(location.getAccuracy());
		dest.writeBundle(location.getExtras());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getProvider());
		writeLocation(dest, this);
		dest.writeInt(mTech);
		dest.writeInt(mSolutionFlag.getId());
		dest.writeMap(mExtraMap);
		// The 0/1 marker tells createFromParcel whether a second location block follows.
		if(mOriginalLocation==null){
			dest.writeInt(0);
		}else{
			dest.writeInt(1);
			writeLocation(dest,mOriginalLocation);
		}
	}

	public static final Parcelable.Creator<WzOutLocation>CREATOR=new WzOutLocationCreator();

	@Override
	public Object clone() {
		// The copy constructor sets only the base fields; tech and flag are set next, and the map
		// and raw location are copied into new objects rather than shared.
		WzOutLocation vo=new WzOutLocation(this);
		vo.setTech(mTech);
		vo.setSolutionFlag(mSolutionFlag);
		if(mExtraMap!=null){
			vo.setExtraMap(new HashMap<String, String>(mExtraMap));
		}
		if(mOriginalLocation!=null){
			vo.setOriginalLocation(new Location(mOriginalLocation));
		}
		return vo;
	}

	/**
	 * @return the mExtraMap
	 */
	public Map<String, String> getExtraMap() {
		return mExtraMap;
	}

	/**
	 * @return the mOriginalLocation
	 */
	public Location getOriginalLocation() {
		return mOriginalLocation;
	}

	/**
	 * @param mExtraMap the mExtraMap to set
	 */
	public void setExtraMap(Map<String, String> mExtraMap) {
		this.mExtraMap = mExtraMap;
	}

	/**
	 * @param mOriginalLocation the mOriginalLocation to set
	 */
	public void setOriginalLocation(Location mOriginalLocation) {
		this.mOriginalLocation = mOriginalLocation;
	}

	/**
	 * @param mSolutionFlag the mSolutionFlag to set
	 */
	public void setSolutionFlag(SolutionFlag mSolutionFlag) {
		this.mSolutionFlag = mSolutionFlag;
	}

	/**
	 * @param mTech the mTech to set
	 */
	public void setTech(int mTech) {
		this.mTech = mTech;
	}

	public enum SolutionFlag {
		NONE(0,"NONE"),
		FIX(1,"FIX"),
		FLOAT(2,"FLOAT"),
		SBAS(3,"SBAS"),
		DGPS(4,"DGPS"),
		SINGLE(5,"SINGLE"),
		PPP(6,"PPP"),
		DR(7,"DR"),
		INTERNAL(8,"INTERNAL"),
		WALKINERTIAL(9,"WALKINERTIAL"),
		FORCEINERTIAL(10,"FORCEINERTIAL");
		private SolutionFlag(int id, String name) {
			mId = id;
			mName = name;
		}
		/**
		 * Reverse of getId(): it scans all constants, and an id with no constant, such as 11,
		 * throws IllegalArgumentException, which makes parcel reading fail.
		 */
		public static SolutionFlag valueOf(int id) {
			for (SolutionFlag type : SolutionFlag.values()) {
				if (type.mId == id) 
					return type;
			}
			throw new IllegalArgumentException();
		}
		public final int getId() {
			return mId;
		}
		private final int mId;
		private final String mName;
	}
}
