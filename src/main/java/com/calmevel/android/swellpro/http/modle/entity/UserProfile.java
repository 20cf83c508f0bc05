/*
 * Holds a user's profile text fields and can be serialized as a whole. Only realname, birth,
 * email, webchat, qq and phone have setters; sex, tel, address, emercontact and emerphone can only
 * be read.
 */
package com.calmevel.android.swellpro.http.modle.entity;

import java.io.Serializable;

/**
 * 用户资料, passed between screens as an intent extra.
 */
public class UserProfile implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after compatible changes; changing it makes
     * older serialized profiles fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field is a String, so values such as birth and sex are free text with no format
     * checked here.
     */
    private String realname;
    private String sex;
    private String birth;
    private String email;
    private String webchat;
    private String qq;
    private String phone;
    private String tel;
    private String address;
    private String emercontact;
    private String emerphone;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getSex() {
        return sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebchat() {
        return webchat;
    }

    public void setWebchat(String webchat) {
        this.webchat = webchat;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public String getEmercontact() {
        return emercontact;
    }

    public String getEmerphone() {
        return emerphone;
    }
}
