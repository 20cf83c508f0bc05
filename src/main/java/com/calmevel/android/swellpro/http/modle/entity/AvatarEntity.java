package com.calmevel.android.swellpro.http.modle.entity;

/**
 * 头像上传应答: the stored avatar path and a message.
 */
public class AvatarEntity {
    private String avatar;
    private String message;

    public String getAvatar() {
        return avatar;
    }

    public String getMessage() {
        return message;
    }
}
