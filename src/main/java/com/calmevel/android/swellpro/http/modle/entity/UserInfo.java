/*
 * Holds the account data from a successful "/apilogin" reply, which UserCallback fills through
 * GsonUtils.fromJsonDefault and delivers as the Result content. Apart from message, which has only
 * a getter, each field has a matching getter and setter.
 */
package com.calmevel.android.swellpro.http.modle.entity;

public class UserInfo {

    private int Idstatus;
    private int code;
    private String sysName;
    private String userGroupid;
    private long userId;
    private String userName;
    private String usersAvatar;
    private String password;
    private long time;
    /**
     * Stays false unless the parsed reply or a call to setLogined sets it.
     */
    private boolean logined;
    /**
     * Has no setter, so only reflection, as a JSON parser uses, can fill it.
     */
    private String message;


    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getIdstatus() {
        return Idstatus;
    }

    public String getPassword() {
        return password;
    }

    public String getSysName() {
        return sysName;
    }

    public long getTime() {
        return time;
    }

    public String getUserGroupid() {
        return userGroupid;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUsersAvatar() {
        return usersAvatar;
    }

    public boolean isLogined() {
        return logined;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setIdstatus(int idstatus) {
        Idstatus = idstatus;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserGroupid(String userGroupid) {
        this.userGroupid = userGroupid;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUsersAvatar(String usersAvatar) {
        this.usersAvatar = usersAvatar;
    }

    /**
     * Leaves out time and message; every other field is printed.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "Idstatus=" + Idstatus +
                ", code=" + code +
                ", sysName='" + sysName + '\'' +
                ", userGroupid='" + userGroupid + '\'' +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", usersAvatar='" + usersAvatar + '\'' +
                ", password='" + password + '\'' +
                ", logined=" + logined +
                '}';
    }
}
