/*
 * Reads and writes the caster host, port and mount point in app-private preferences. Each getter
 * returns the stored value if there is one, else the given default. With a null context a getter
 * skips preferences and returns the default. set writes all three values together with apply,
 * which saves in the background.
 */
package com.qx.wz.ntrip;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 差分播发服务器（caster）的地址设置。保存在 SharedPreferences "ntrip_caster" 中
 * （host、port、mountpoint）；没有设置的项用代码给出的缺省值（WzNtripSetting 的值）。
 */
public final class NtripCasterSetting {
	public static final String PREFS = "ntrip_caster";
	public static final String KEY_HOST = "host";
	public static final String KEY_PORT = "port";
	public static final String KEY_MOUNTPOINT = "mountpoint";

	private NtripCasterSetting() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String getHost(Context context, String defaultHost) {
		return context == null ? defaultHost : prefs(context).getString(KEY_HOST, defaultHost);
	}

	public static int getPort(Context context, int defaultPort) {
		return context == null ? defaultPort : prefs(context).getInt(KEY_PORT, defaultPort);
	}

	public static String getMountPoint(Context context, String defaultMountPoint) {
		return context == null ? defaultMountPoint : prefs(context).getString(KEY_MOUNTPOINT, defaultMountPoint);
	}

	/**
	 * Needs a non-null context, unlike the getters.
	 */
	public static void set(Context context, String host, int port, String mountPoint) {
		prefs(context).edit().putString(KEY_HOST, host).putInt(KEY_PORT, port).putString(KEY_MOUNTPOINT, mountPoint)
				.apply();
	}
}
