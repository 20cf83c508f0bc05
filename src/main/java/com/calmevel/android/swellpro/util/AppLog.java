/*
 * Forwards debug, error and info messages to android.util.Log, all controlled by one shared on/off
 * switch.
 */
package com.calmevel.android.swellpro.util;

import android.util.Log;

/**
 * App日志打印类
 */
public class AppLog {
    /**
     * 是否打印日志
     */
    private static boolean enabled = true;

    /**
     * 打印DEBUG级别日志
     */
    public static void debug(String tag, String message) {
        // A call is dropped silently when logging is off or when the tag or message is null, and
        // the same check guards every level.
        if (enabled && tag != null && message != null) {
            Log.d(tag, message);
        }
    }

    /**
     * 打印ERROR级别日志
     */
    public static void error(String tag, String message) {
        if (enabled && tag != null && message != null) {
            Log.e(tag, message);
        }
    }

    /**
     * 打印INFO级别日志
     */
    public static void info(String tag, String message) {
        if (enabled && tag != null && message != null) {
            Log.i(tag, message);
        }
    }
}
