package com.calmevel.android.swellpro.util.storage;

import com.calmevel.android.swellpro.util.StringHelper;

import java.io.File;
import java.io.IOException;

public class FileUtils {
	/**
	 * Gets the parent path.
	 */
	public static String getParentPath(String filePath) {
		if (!StringHelper.isBlank(filePath)) {
			int lastIndex = filePath.lastIndexOf(File.separator);
			filePath = lastIndex == -1 ? "" : filePath.substring(0, lastIndex);
		}
		return filePath;
	}

	/**
	 * Creates the file if isn't existing.
	 */
	public static boolean createFileIfAbsent(String filePath) {
		boolean ok = false;
		if (!StringHelper.isBlank(filePath)) {
			File file = new File(filePath);
			if (file.exists()) {
				ok = true;
			} else {
				try {
					if (createParentDirs(filePath)) {
						ok = file.createNewFile();
					}
				} catch (IOException e) {
					// Failed to create file
				}
			}
		}
		return ok;
	}

	/**
	 * A name with no separator, or one directly under "/", has a blank parent and returns false.
	 */
	public static boolean createParentDirs(String filePath) {
		boolean ok = false;
		String parentPath = getParentPath(filePath);
		if (StringHelper.isBlank(parentPath)) {
			// can't create a null path.
		} else {
			File file = new File(parentPath);
			if (file.exists() && file.isDirectory()) {
				// parent already exist, pretend successful.
				ok = true;
			} else {
				// creates parents.
				ok = file.mkdirs();
			}
		}
		return ok;
	}

	/**
	 * Also true when the directory already exists. False if a plain file occupies the path.
	 */
	public static boolean createDirs(String path) {
		boolean ok = false;
		if (StringHelper.isBlank(path)) {
			// can't create a null path.
		} else {
			File file = new File(path);
			if (file.exists() && file.isDirectory()) {
				// already exists, pretend successful.
				ok = true;
			} else {
				// creates the directory and its parents.
				ok = file.mkdirs();
			}
		}
		return ok;
	}

}
