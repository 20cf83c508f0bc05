/*
 * Static logging front end over android.util.Log that writes nothing unless DEBUG is true, which
 * setIsDebug sets. The e methods log at error level, i at info, ii at debug and iii at warning,
 * all under the tag from getTag. Overloads for primitives, Object and Intent turn their value into
 * a String and pass it to the String form of their family, which swaps an empty or null message
 * for a fixed placeholder before the DEBUG check.
 */
package com.torbetra.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public final class L {
	/**
	 * Tag parts are public and mutable; getTag joins them with a hyphen, so the defaults give
	 * "APP-".
	 */
	public static String MAIN_TAG = "APP";
	public static String SUB_TAG = "";

	public static boolean DEBUG = false;
	private static final String SEPARATOR = "=====";
	private static final String EXCEPTION = "EXCEPTION";
	private static final String ERROR_NULL_VALUE = "MESSAGE IS EMPTY";
	/**
	 * Counts calls to count() for all callers, starting at 0.
	 */
	private static int mLogTime = 0;

	public static void count() {
		// Increments before logging, so the first call writes =====1===== at debug level.
		mLogTime++;
		ii(SEPARATOR + mLogTime + SEPARATOR);
	}

	public static void e(String msg) {
		if (DEBUG) {
			Log.e(getTag(), msg);
		}
	}

	public static void e(String msg, Throwable tr) {
		if (DEBUG) {
			Log.e(getTag(), msg, tr);
		}
	}

	public static void e(Throwable tr) {
		if (DEBUG) {
			Log.e(getTag(), EXCEPTION, tr);
		}
	}

	public static String getTag() {
		return MAIN_TAG + "-" + SUB_TAG;
	}

	public static void i() {
		i(SEPARATOR + getTag() + SEPARATOR + "LI" + SEPARATOR);
	}

	public static void i(char msg) {
		i(String.valueOf(msg));
	}

	public static void i(double value) {
		i(String.valueOf(value));
	}

	public static void i(float value) {
		i(String.valueOf(value));
	}

	public static void i(int value) {
		i(String.valueOf(value));
	}

	public static void i(long msg) {
		i(String.valueOf(msg));
	}

	public static void i(Intent paramIntent) {
		// An Intent with no extras writes nothing; each extra is written as key : value, with a
		// null value shown as null.
		Bundle localBundle = paramIntent.getExtras();
		if (localBundle == null) {
			return;
		}
		Object[] arrayOfObject = localBundle.keySet().toArray();
		for (int i = 0; i < arrayOfObject.length; i++) {
			String str = arrayOfObject[i].toString();
			i(str + " : " + String.valueOf(localBundle.get(str)));
		}
	}

	public static void i(Object msg) {
		// Emptiness is judged by CommonUtils2; an empty object writes the placeholder instead of
		// calling toString.
		if (CommonUtils2.isNotEmptyObject(msg)) {
			i(msg.toString());
		} else {
			i(ERROR_NULL_VALUE);
		}
	}

	public static void i(String msg) {
		// The placeholder is not empty, so this recursive call stops after one step.
		if (TextUtils.isEmpty(msg)) {
			i(ERROR_NULL_VALUE);
		} else {
			if (DEBUG) {
				Log.i(getTag(), msg);
			}
		}
	}

	public static void i(boolean msg) {
		i(String.valueOf(msg));
	}

	public static void ii() {
		ii(SEPARATOR + getTag() + SEPARATOR + "LII" + SEPARATOR);
	}

	public static void ii(char msg) {
		ii(String.valueOf(msg));
	}

	public static void ii(double value) {
		ii(String.valueOf(value));
	}

	public static void ii(float value) {
		ii(String.valueOf(value));
	}

	public static void ii(int value) {
		ii(String.valueOf(value));

	}

	public static void ii(long msg) {
		ii(String.valueOf(msg));
	}

	public static void ii(Object msg) {
		if (CommonUtils2.isNotEmptyObject(msg)) {
			ii(msg.toString());
		} else {
			ii(ERROR_NULL_VALUE);
		}
	}

	public static void ii(String msg) {
		if (TextUtils.isEmpty(msg)) {
			ii(ERROR_NULL_VALUE);
		} else {
			if (DEBUG) {
				Log.d(getTag(), msg);
			}
		}
	}

	public static void ii(boolean msg) {
		ii(String.valueOf(msg));
	}

	public static void iii() {
		iii(SEPARATOR + getTag() + SEPARATOR + "LIII" + SEPARATOR);
	}

	public static void iii(String msg) {
		if (TextUtils.isEmpty(msg)) {
			iii(ERROR_NULL_VALUE);
		} else {
			if (DEBUG) {
				Log.w(getTag(), msg);
			}
		}
	}

	public static void setIsDebug(boolean isDebug) {
		DEBUG = isDebug;
	}

	/**
	 * Writes the current thread's name at debug level, which tells background calls from UI calls.
	 */
	public static void thread() {
		final Thread thread = Thread.currentThread();
		ii(SEPARATOR + SEPARATOR + thread.getName());
	}

	public static void time() {
		long ms = System.currentTimeMillis();
		ii(SEPARATOR + ms);
	}

}
