package com.calmevel.android.swellpro.bean;

/**
 * GPS点: the GPS_POINT table's entity (see gen/GpsPointDao). The DAO session registers it; no
 * screen stores more than its key yet.
 */
public class GpsPoint {
    private Long id;

    public GpsPoint() {
    }

    public GpsPoint(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
