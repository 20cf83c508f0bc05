/*
 * Wraps the android.util.Log calls so that every method writes only while the shared static
 * isDebug flag is true; with it false, its default, all calls do nothing.
 */
package com.cyrenex.android.common.util;

import android.util.Log;

/**
 * logcat包装类.
 *
 */
public class Ulog {

    /**
     * Public and static, so setting it from anywhere switches logging on or off for every method
     * here at once.
     */
    public static boolean isDebug = false;


    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            // The single-argument form always logs at error level under one fixed tag.
            Log.e("QX_SERVER", msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.e(tag, msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.w(tag, msg, tr);
        }
    }

    public static void w(String tag, Throwable tr) {
        if (isDebug) {
            Log.w(tag, tr);
        }
    }

}
