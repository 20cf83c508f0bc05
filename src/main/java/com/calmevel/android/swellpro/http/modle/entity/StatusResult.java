package com.calmevel.android.swellpro.http.modle.entity;

/**
 * 服务器应答: code 1 means done; a message is an error text.
 */
public class StatusResult {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
