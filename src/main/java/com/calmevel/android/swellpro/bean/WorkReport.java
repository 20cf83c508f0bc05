/*
 * A mutable bean with a no-argument constructor and an all-fields constructor, plus one getter and
 * setter for each field. Because it is Serializable, a whole report can be written to a stream or
 * put into an Intent extra as one object. Nothing here computes or validates values; the fields
 * hold exactly what callers or the database set.
 */
package com.calmevel.android.swellpro.bean;

import java.io.Serializable;

/**
 * 作业报告: one finished spraying job, a row of WORK_REPORT (greenDAO entity, see
 * gen/WorkReportDao). exist tells whether it has been uploaded.
 */
public class WorkReport implements Serializable {
    /**
     * A fixed id, so deserialization does not reject a stream because of a recomputed id. Adding
     * or removing fields changes what is read back, but it does not trip this check.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private String place;
    private String mode;
    /**
     * Boxed Long, so a start or end time that was never set stays null. getStartTime and
     * getEndTime can therefore return null, and unboxing that result throws.
     */
    private Long startTime;
    private Long endTime;
    /**
     * The area, spray amounts and paths are kept as strings. Any parsing into numbers happens in
     * the caller, not here.
     */
    private String area;
    private String mu_spray;
    private String dose_spray;
    private String path;
    private String pump_path;
    private String droneId;
    private String username;
    /**
     * False after the no-argument constructor until setExist or the all-fields constructor sets
     * it.
     */
    private boolean exist;

    public WorkReport() {
    }

    public WorkReport(Long id, String place, String mode, Long startTime, Long endTime, String area, String mu_spray, String dose_spray, String path, String pump_path, String droneId, String username, boolean exist) {
        this.id = id;
        this.place = place;
        this.mode = mode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.area = area;
        this.mu_spray = mu_spray;
        this.dose_spray = dose_spray;
        this.path = path;
        this.pump_path = pump_path;
        this.droneId = droneId;
        this.username = username;
        this.exist = exist;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getMu_spray() {
        return mu_spray;
    }

    public void setMu_spray(String mu_spray) {
        this.mu_spray = mu_spray;
    }

    public String getDose_spray() {
        return dose_spray;
    }

    public void setDose_spray(String dose_spray) {
        this.dose_spray = dose_spray;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPump_path() {
        return pump_path;
    }

    public void setPump_path(String pump_path) {
        this.pump_path = pump_path;
    }

    public String getDroneId() {
        return droneId;
    }

    public void setDroneId(String droneId) {
        this.droneId = droneId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Named getExist rather than isExist, so code looking for this property must use the get form.
     */
    public boolean getExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
