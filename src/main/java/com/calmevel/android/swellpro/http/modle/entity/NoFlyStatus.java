package com.calmevel.android.swellpro.http.modle.entity;

/**
 * 禁飞解锁状态 of one drone: noflystatus "0", "1" or "2", noflytime in epoch seconds (as text).
 */
public class NoFlyStatus {
    private int code;
    private String noflystatus;
    private String noflytime;

    public int getCode() {
        return code;
    }

    public String getNoflystatus() {
        return noflystatus;
    }

    public String getNoflytime() {
        return noflytime;
    }
}
