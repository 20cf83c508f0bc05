/*
 * Wraps the app's default SharedPreferences in a process-wide singleton with typed getters and
 * committing setters. The first getInstance call decides which Context is used; later Contexts are
 * ignored. The getters return the caller's default for an empty or null key instead of reading.
 */
package com.torbetra.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class PreferenceUtils {
	private static PreferenceUtils instance;
	private SharedPreferences preferences;

	private PreferenceUtils(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static PreferenceUtils getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceUtils(context);
		}
		return instance;
	}

	public float getFloat(String key, float f) {
		return !TextUtils.isEmpty(key) ? preferences.getFloat(key, f) : f;
	}

	public int getInt(String key, int ne) {
		return !TextUtils.isEmpty(key) ? preferences.getInt(key, ne) : ne;
	}

	public String getString(String key, String x) {
		String value;
		if (!TextUtils.isEmpty(key)) {
			value = preferences.getString(key, x);
			// A stored null can only come back when the key is absent and the default x is null;
			// "" is returned then.
			if (value == null) {
				value = "";
			}
		} else {
			value = x;
		}
		return value;
	}

	public boolean contains(String key) {
		return preferences.contains(key);
	}

	public boolean getBoolean(String key, boolean boo) {

		return !TextUtils.isEmpty(key) ? preferences.getBoolean(key, boo) : boo;
	}

	public void putFloat2(String key, float f) {
		// commit writes synchronously on the calling thread. Of the four put methods, only
		// putString2 skips empty keys.
		preferences.edit().putFloat(key, f).commit();
	}

	public void putInt2(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public void putString2(String key, String value) {
		if (!TextUtils.isEmpty(key)) {

			preferences.edit().putString(key, value).commit();
		}
	}

	public void putBoolean2(String key, boolean boo) {
		preferences.edit().putBoolean(key, boo).commit();
	}

	public boolean remove2(String key) {
		// Returns commit's result: true when the removal was written.
		return preferences.edit().remove(key).commit();
	}

}
