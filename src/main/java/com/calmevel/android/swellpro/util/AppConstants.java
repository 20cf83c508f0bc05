/*
 * Holds app-wide constants and cannot be instantiated.
 */
package com.calmevel.android.swellpro.util;

/**
 * 应用程序常用常量
 */
public class AppConstants {

    private static final String PACKAGE_NAME = AppConstants.class.getPackage()
            .getName();

    /**
     * Enum.name() gives the declared constant name, here USB.
     */
    public static final String USB_TYPE_NAME = Utils.ConnectionType.USB.name();

    private AppConstants() {
    }

}
