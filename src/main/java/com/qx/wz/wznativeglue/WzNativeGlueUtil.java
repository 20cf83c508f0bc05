/*
 * Loads the native library once, when the class initializes, and records the outcome in sLoaded.
 * Callers check isLibLoadedSuccess before they call getVersion or buildSignature.
 */
package com.qx.wz.wznativeglue;

import java.util.Map;

/**
 * 签名库 libqxsignature.so 的 Java 接口。库不在时 isLibLoadedSuccess 为 false，其余方法抛出 UnsatisfiedLinkError。
 */
public final class WzNativeGlueUtil {
	private static boolean sLoaded = false;

	static {
		try {
			System.loadLibrary("qxsignature");
			sLoaded = true;
		} catch (Throwable e) {
			sLoaded = false;
		}
	}

	private WzNativeGlueUtil() {
	}

	public static boolean isLibLoadedSuccess() {
		return sLoaded;
	}

	public static native String getVersion();

	public static native String buildSignature(String path, Map<String, String> params, String timestamp,
			String key, String secret);
}
