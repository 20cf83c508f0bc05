/*
 * Builds app folder paths under external storage as plain strings; nothing is created here.
 */
package com.calmevel.android.swellpro.util.storage;

import android.os.Environment;

public class StoragePaths {

	/**
	 * 返回外部存储上的应用根目录。
	 */
	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getPath() + "/BriteVel/";
	}

	/**
	 * getRootPath already ends in "/", so this gives ".../BriteVel//Logs/".
	 */
	public static String getLogPath() {
		return getRootPath() + "/Logs/";
	}

	/**
	 * Gives ".../BriteVel//LogCat/"; java.io.File collapses the double slash when LogFiles builds
	 * its File.
	 */
	public static String getLogCatPath() {
		return getRootPath() + "/LogCat/";
	}
	

	
}
