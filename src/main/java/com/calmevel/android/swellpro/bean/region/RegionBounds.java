/*
 * Holds the four corner points of a region as fixed latitude and longitude pairs, given in corner
 * order to the constructor. Each value can be read under two names, for example getLat1 and
 * getFirstLatitude, which return the same field.
 */
package com.calmevel.android.swellpro.bean.region;

/**
 * 禁飞区四角: the four corners of the user's no-fly area, stored as JSON in the preferences.
 * Every screen writes and reads it through this class, so the JSON keys always match.
 */
public class RegionBounds {
    /**
     * Nothing in the class writes these after construction, so a RegionBounds never changes once
     * built.
     */
    private double lat1;
    private double lng1;
    private double lat2;
    private double lng2;
    private double lat3;
    private double lng3;
    private double lat4;
    private double lng4;

    public RegionBounds(double lat1, double lng1, double lat2, double lng2,
                        double lat3, double lng3, double lat4, double lng4) {
        this.lat1 = lat1;
        this.lng1 = lng1;
        this.lat2 = lat2;
        this.lng2 = lng2;
        this.lat3 = lat3;
        this.lng3 = lng3;
        this.lat4 = lat4;
        this.lng4 = lng4;
    }

    public double getLat1() {
        return lat1;
    }

    public double getLng1() {
        return lng1;
    }

    public double getLat2() {
        return lat2;
    }

    public double getLng2() {
        return lng2;
    }

    public double getLat3() {
        return lat3;
    }

    public double getLng3() {
        return lng3;
    }

    public double getLat4() {
        return lat4;
    }

    public double getLng4() {
        return lng4;
    }

    /**
     * getFirstLatitude through getFourthLongitude repeat getLat1 through getLng4 under longer
     * names; both sets read the same eight fields.
     */
    public double getFirstLatitude() {
        return lat1;
    }

    public double getFirstLongitude() {
        return lng1;
    }

    public double getSecondLatitude() {
        return lat2;
    }

    public double getSecondLongitude() {
        return lng2;
    }

    public double getThirdLatitude() {
        return lat3;
    }

    public double getThirdLongitude() {
        return lng3;
    }

    public double getFourthLatitude() {
        return lat4;
    }

    public double getFourthLongitude() {
        return lng4;
    }
}
