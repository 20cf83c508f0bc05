/*
 * Holds four strings that are set once by the constructor and have no setters, so they never
 * change afterwards. Nothing checks the values, so any of them may be null or empty.
 */
package com.calmevel.android.swellpro.bean;

/**
 * 账号信息: the vendor account a user picks at login (name, account, password, number).
 */
public class AccountInfo {
    private String name;
    private String account;
    private String password;
    private String number;

    public AccountInfo(String name, String account, String password, String number) {
        this.name = name;
        this.account = account;
        this.password = password;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getNumber() {
        return number;
    }
}
