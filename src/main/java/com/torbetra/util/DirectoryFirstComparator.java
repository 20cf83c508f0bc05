/*
 * Orders File objects so that directories sort before regular files; two directories or two files
 * compare equal, so a stable sort keeps their existing order.
 */
package com.torbetra.util;

import java.io.File;
import java.util.Comparator;

/**
 * 目录优先比较器
 * 
 */
public class DirectoryFirstComparator implements Comparator {

	/**
	 * 目录优先比较
	 * 
	 */
	public int compareDirectoryFirst(File f1, File f2) {
		boolean isF1Dir = f1.isDirectory();
		boolean isF2Dir = f2.isDirectory();
		if (isF1Dir == isF2Dir) {// 两者属于同一类型
			return 0;
		}
		return (isF1Dir ? -1 : 1);
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareDirectoryFirst((File) arg0, (File) arg1);
	}
}
