/*
 * Relative subdirectory names, one per file type, all under a shared GovenAppFile folder and
 * joined with the platform separator. StorageLocator.getTypeDir appends one of them to the storage
 * root, giving for example root + "/GovenAppFile/image".
 */
package com.calmevel.android.swellpro.util.storage;

import java.io.File;

public class StorageDirs {

	public static final String audioDir = "GovenAppFile" + File.separator + "audio";
	public static final String videoDir = "GovenAppFile" + File.separator + "video";
	// text
	public static final String txtDir = "GovenAppFile" + File.separator + "txt";
	public static final String logDir= "GovenAppFile" + File.separator + "log";
	// jpg png etc.
	public static final String imageDir= "GovenAppFile" + File.separator + "image";
	// db etc.
	public static final String dataDir = "GovenAppFile" + File.separator + "data";
	public static final String apkDir= "GovenAppFile" + File.separator + "apk";
	// zip rar etc.
	public static final String zipDir = "GovenAppFile" + File.separator + "zip";
	public static final String unknownDir = "GovenAppFile" + File.separator + "unknown";

}
