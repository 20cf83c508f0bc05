// Stand-in for PictureSelector 2.x's com.luck.picture.lib.config.PictureConfig (library not served
// by any Maven registry in a form usable here): selection modes, media types and the usual request
// code.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
