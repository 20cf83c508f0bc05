/*
 * Computes the great-circle distance in metres between two points on a sphere of radius 6378137 m;
 * the arguments take longitude before latitude.
 */
package com.cyrenex.android.common.util;

public final class LocUtil {

	private static final double EARTH_RADIUS = 6378137.0;

	/**
	 * 计算两经纬度之间的距离
	 */
	public static double lantitudeLongitudeDist(double lon1, double lat1,
			double lon2, double lat2) {
		double ew1, ns1, ew2, ns2;
		// 角度转换为弧度
		ew1 = rad(lat1);
		ns1 = rad(lon1);
		ew2 = rad(lat2);
		ns2 = rad(lon2);
		//球面距离：    
		if (ew1<0) {
			ew1=Math.abs(ew1)+Math.PI/2;
		}
		else if(ew1>0){
			ew1=(Math.PI/2)-Math.abs(ew1);
		}
		if(ns1<0){
			ns1=Math.abs(Math.PI*2)-Math.abs(ns1);
		}
		if(ew2<0){
			ew2=Math.abs(ew2)+(Math.PI/2);
		}
		else if(ew2>0){
			ew2=(Math.PI/2)-Math.abs(ew2);
		}
		if(ns2<0){
			ns2=Math.abs(Math.PI*2)-Math.abs(ns2);
		}
		
		double xb1=EARTH_RADIUS*Math.cos(ns1)*Math.sin(ew1);
		double yb1=EARTH_RADIUS*Math.sin(ns1)*Math.sin(ew1);
		double zb1=EARTH_RADIUS*Math.cos(ew1);
		double xb2=EARTH_RADIUS*Math.cos(ns2)*Math.sin(ew2);
		double yb2=EARTH_RADIUS*Math.sin(ns2)*Math.sin(ew2);
		double zb2=EARTH_RADIUS*Math.cos(ew2);
		double bDis=Math.sqrt((xb1-xb2)*(xb1-xb2)+(yb1-yb2)*(yb1-yb2)+(zb1-zb2)*(zb1-zb2));
		// The chord between the two Cartesian points gives the central angle by the law of
		// cosines; for example, latitudes 60° and 30° on one meridian give 30°, about 3,339,585 m.
		bDis=Math.acos((2*EARTH_RADIUS*EARTH_RADIUS-bDis*bDis)/(2*EARTH_RADIUS*EARTH_RADIUS))*EARTH_RADIUS;
		
		return bDis;
	}

	/**
	 * 经纬度转换成弧度
	 */
	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

}
