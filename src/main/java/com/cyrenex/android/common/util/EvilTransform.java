/*
 * Shifts a latitude/longitude pair by an offset built from polynomial and sine terms of the
 * distance from 105°E, 35°N, and returns the result in a new Location so the input is left as is.
 * transformPopLocation applies the same shift to a clone of a PopLocation and to that clone's raw
 * location.
 */
package com.cyrenex.android.common.util;

import android.location.Location;

import com.cyrenex.android.common.location.PopLocation;

public class EvilTransform {
    private static double pi = 3.14159265358979324;
    private static double semiMajorAxis = 6378245.0;
    private static double eccentricitySquared = 0.00669342162296594323;

    public EvilTransform() {
    }

    static boolean outOfChina(double lat, double lon) {
        return false;
    }

    public static Location transform(double wgLat, double wgLon) {
        return transform(wgLat,wgLon,null);
    }

    /**
     * With a given location, its other fields are carried into the copy and only latitude and
     * longitude are replaced.
     */
    public static Location transform(double wgLat, double wgLon,Location location) {
        Location mLoc=null;
        if(location!=null){
        	mLoc=new Location(location);
        }else{
        	mLoc=new Location("EvilTransform");
        }
        if (outOfChina(wgLat, wgLon)) {
        	mLoc.setLatitude(wgLat);
        	mLoc.setLongitude(wgLon);
        }else{
            // The raw offsets are in metres and are converted to degrees below; at 105°E, 35°N
            // both x and y are 0, so transformLat gives -100 and transformLon gives 300.
            double dLat = transformLat(wgLon - 105.0, wgLat - 35.0);
            double dLon = transformLon(wgLon - 105.0, wgLat - 35.0);
            double radLat = wgLat / 180.0 * pi;
            double sinLat = Math.sin(radLat);
            double magic = 1 - eccentricitySquared * sinLat * sinLat;
            double sqrtMagic = Math.sqrt(magic);
            // Metres become degrees through the meridian radius a(1-e²)/(1-e²sin²φ)^1.5 for
            // latitude, and through the prime vertical radius a/sqrt(1-e²sin²φ) times cos φ for
            // longitude.
            dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - eccentricitySquared)) / (magic * sqrtMagic) * pi);
            double radius=semiMajorAxis/sqrtMagic;
            dLon = (dLon * 180.0) / (radius * Math.cos(radLat) * pi);
        	mLoc.setLatitude(wgLat+dLat);
            mLoc.setLongitude(wgLon + dLon);
        }
        return mLoc;
    }

    public static Location transform(Location location) {
    	return transform(location.getLatitude(), location.getLongitude(),location);
    }

    static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y
                + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1
                * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }
    
    public static PopLocation transformPopLocation(PopLocation location){
    	PopLocation mLocation=(PopLocation)location.clone();
    	Location tLoc=transform(mLocation);
    	mLocation.setLatitude(tLoc.getLatitude());
    	mLocation.setLongitude(tLoc.getLongitude());
    	// The clone's raw location is shifted in place; transform returns a new Location, so its
    	// coordinates are copied back.
    	if(location.getOriginalLocation()!=null){
    		Location tmpLoc=mLocation.getOriginalLocation();
    		tLoc=transform(tmpLoc);
    		tmpLoc.setLatitude(tLoc.getLatitude());
    		tmpLoc.setLongitude(tLoc.getLongitude());
    	}
    	return mLocation;
    }
}
